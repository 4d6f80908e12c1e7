/*
 * Checks GradientPanel on a 400x300 panel: painting of the strip, checkerboard and handles; colour
 * lookup; keeping stops time-ordered when they are added or retimed; pixel mapping under zoom;
 * neighbour lookup; and clearing the selection on removal.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class GradientPanelTest
{
    // The default stops are red at 0 and blue at 1; at 400x300 the colour strip is 280 high.
    private GradientPanel panel()
    {
        GradientPanel p = new GradientPanel();
        p.setSize(400, 300);
        return p;
    }
    
    @Test
    public void paintShowsStripCheckerboardAndHandles()
    {
        GradientPanel p = panel();
        GradientNode clear = new GradientNode(new float[]{0, 0, 0, 0}, 0.5f);
        GradientNode green = new GradientNode(Color.GREEN, 0.75f);
        p.add(clear);
        p.add(green);
        p.potential = clear;
        p.selected = green;
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        p.paint(img.getGraphics());
        
        // x=300 is t=0.75, where the opaque green stop hides the checkerboard.
        assertEquals(Color.GREEN.getRGB(), img.getRGB(300, 100));
        // At t=0.5 the fully clear stop lets the white and light-grey checker squares show
        // through.
        assertEquals(Color.WHITE.getRGB(), img.getRGB(200, 5));
        assertEquals(Color.LIGHT_GRAY.getRGB(), img.getRGB(200, 15));
        // Below the strip, the handle of the potential stop is cyan and the handle of the selected
        // stop is pink.
        assertEquals(Color.CYAN.getRGB(), img.getRGB(200, 285));
        assertEquals(Color.PINK.getRGB(), img.getRGB(300, 285));
        assertEquals(Color.GRAY.getRGB(), img.getRGB(1, 282));
    }
    
    @Test
    public void getColorInterpolatesBetweenStops()
    {
        // Halfway between red and blue, each channel is the mean of the two.
        assertEquals(new Color(0.5f, 0, 0.5f), panel().getColor(0.5f));
    }
    
    @Test
    public void editingKeepsTimeOrderAndClearsSelection()
    {
        GradientPanel p = panel();
        GradientNode red = p.nodes.get(0);
        GradientNode blue = p.nodes.get(1);
        GradientNode mid = new GradientNode(Color.GREEN, 0.5f);
        p.add(mid);
        assertSame(mid, p.nodes.get(1));
        // Moving mid to time 2 puts it after blue at 1.
        p.setTime(mid, 2);
        assertSame(mid, p.nodes.get(2));
        // Red moved to 3 passes both other stops, so blue becomes first.
        p.setTime(0, 3);
        assertSame(blue, p.nodes.get(0));
        assertSame(red, p.nodes.get(2));
        p.selected = mid;
        p.remove(mid);
        assertNull(p.selected);
        assertEquals(2, p.nodes.size());
    }
    
    @Test
    public void mapsPixelsUnderZoomAndPicksClosest()
    {
        GradientPanel p = panel();
        // Without zoom t = x/400, and alpha runs from 1 at y=0 to 0 at y=280.
        assertEquals(0.25f, p.getTFromX(100), 1e-6);
        assertEquals(100, p.getXFromT(0.25f));
        assertEquals(0.5f, p.getAlphaFromY(140), 1e-6);
        assertEquals(140, p.getYFromAlpha(0.5f));
        p.zoomXmin = 0.5f;
        p.zoomYmin = 0.5f;
        // With both minima at 0.5 the visible range is 0.5 to 1, so x=200 gives 0.5 + 0.5*200/400
        // = 0.75, and alpha 0.75 sits at mid-height.
        assertEquals(0.75f, p.getTFromX(200), 1e-6);
        assertEquals(200, p.getXFromT(0.75f));
        assertEquals(140, p.getYFromAlpha(0.75f));
        p.resetView();
        assertEquals(0.25f, p.getTFromX(100), 1e-6);
        assertSame(p.nodes.get(0), p.getClosestNode(0.3f));
        assertSame(p.nodes.get(1), p.getClosestNode(0.8f));
    }
    
    @Test
    public void neighbourIndicesOnAndOutsideStops()
    {
        GradientPanel p = panel();
        p.add(new GradientNode(Color.GREEN, 0.5f));
        // A time equal to a stop counts as its higher neighbour.
        assertEquals(0, p.getLowerNodeIndex(0.5f));
        assertEquals(1, p.getHigherNodeIndex(0.5f));
        // -1 means there is no neighbour on that side.
        assertEquals(-1, p.getLowerNodeIndex(-1));
        assertEquals(0, p.getHigherNodeIndex(-1));
        assertEquals(2, p.getLowerNodeIndex(2));
        assertEquals(-1, p.getHigherNodeIndex(2));
    }
    
    @Test
    public void interpolatedNodeAtEndsAndOnEmptyGradient()
    {
        GradientPanel p = panel();
        // Outside the range of the stops, the nearest end stop itself is returned.
        assertSame(p.nodes.get(0), p.getInterpolatedNode(-1));
        assertSame(p.nodes.get(1), p.getInterpolatedNode(2));
        p.nodes.clear();
        // With no stops the colour falls back to black.
        assertEquals(Color.BLACK, p.getColor(0.5f));
    }
    
    @Test
    public void alphaFromYClampsOnlyBelowZero()
    {
        GradientPanel p = panel();
        assertEquals(0, p.getAlphaFromY(290), 0);
        // y=-28 gives 1 + 28/280 = 1.1, which is not clamped.
        assertEquals(1.1f, p.getAlphaFromY(-28), 1e-6);
    }
    
    @Test
    public void removeByIndexClearsOnlyTheSelectedStop()
    {
        GradientPanel p = panel();
        GradientNode blue = p.nodes.get(1);
        p.selected = blue;
        // Removing the unselected red stop keeps the selection; blue then moves to index 0, and
        // removing it clears the selection.
        p.remove(0);
        assertSame(blue, p.selected);
        p.remove(0);
        assertNull(p.selected);
        assertTrue(p.nodes.isEmpty());
    }
}
