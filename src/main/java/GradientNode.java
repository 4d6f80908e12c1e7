/*
 * A gradient colour stop that holds RGBA floats and a position called time, orders stops by time,
 * blends two stops by a fraction or by an absolute time, and converts to an AWT Color.
 */
import java.awt.Color;

public class GradientNode implements Comparable
{
    public float[] color = new float[4];
    public float time = 0;
    
    public GradientNode(){}
    public GradientNode(float[] c, float t)
    {
        color[0] = c[0];
        color[1] = c[1];
        color[2] = c[2];
        color[3] = c[3];
        time = t;
    }
    public GradientNode(Color c, float t)
    {
        // getRGBComponents writes red, green, blue and alpha in the 0..1 range into the array, so
        // color keeps that index layout.
        c.getRGBComponents(color);
        time = t;
    }
    
    
    @Override
    public int compareTo(Object t)
    {
        GradientNode other = (GradientNode)t;
        if(this.time < other.time)return -1;
        if(this.time > other.time)return 1;
        return 0;
    }
    
    public GradientNode lerp(GradientNode n, float t)
    {
        GradientNode ret = new GradientNode();
        for(int i = 0; i < 4; ++i)
            ret.color[i] = this.color[i] + (n.color[i]-this.color[i])*t;
        ret.time = this.time + (n.time-this.time)*t;
        return ret;
    }
    
    public GradientNode timelerp(GradientNode n, float t)
    {
        // Turns an absolute time into a blend fraction; for example, with this.time 0.2, n.time
        // 0.6 and t 0.3, the fraction is 0.25.
        return this.lerp(n, (t-this.time)/(n.time-this.time));
    }
    
    public Color toColor()
    {
        // Only alpha is clamped, so the RGB values must already lie in 0..1 for the float Color
        // constructor.
        return new Color(color[0], color[1], color[2], Math.min(Math.max(color[3], 0), 1));
    }
    
    public float getAlpha()
    {
        return color[3];
    }
}
