/*
 * Checks GradientNode interpolation by absolute time and its conversion of float RGBA components
 * to a Color.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import org.junit.Test;

public class GradientNodeTest
{
    @Test
    public void timelerpMapsAbsoluteTimeAndConvertsToColor()
    {
        GradientNode a = new GradientNode(new float[]{0, 0, 0, 0}, 0.2f);
        GradientNode b = new GradientNode(new float[]{1, 1, 1, 1}, 0.6f);
        // 0.3 is a quarter of the way from 0.2 to 0.6, so every component is 0.25, which becomes
        // 64 out of 255.
        GradientNode n = a.timelerp(b, 0.3f);
        assertEquals(0.3f, n.time, 1e-6);
        assertEquals(0.25f, n.getAlpha(), 1e-6);
        assertEquals(new Color(64, 64, 64, 64), n.toColor());
    }
    
    @Test
    public void toColorClampsAlphaOnly()
    {
        assertEquals(255, new GradientNode(new float[]{0, 0, 0, 1.5f}, 0).toColor().getAlpha());
        assertEquals(0, new GradientNode(new float[]{0, 0, 0, -0.5f}, 0).toColor().getAlpha());
        // Only alpha is clamped, so a red component of 1.5 reaches the Color constructor, which
        // rejects it.
        assertThrows(IllegalArgumentException.class,
            () -> new GradientNode(new float[]{1.5f, 0, 0, 1}, 0).toColor());
    }
}
