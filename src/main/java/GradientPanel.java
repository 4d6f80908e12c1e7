/*
 * Paints an editable colour gradient held as a list of nodes sorted by time. Pixel columns map to
 * time through the zoomX range, and heights above the bottom handle strip map to alpha through the
 * zoomY range. paint draws the checkerboard, then one column per pixel in the interpolated colour,
 * then the guidelines, the alpha polyline, the time handles and the range labels. Interpolation
 * lookups assume ascending time, which is why add and setTime re-sort the list.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;

public class GradientPanel extends javax.swing.JPanel
{
    /**
     * Kept in ascending time order; the lower and higher index scans depend on it, so edits should
     * go through add or setTime.
     */
    public ArrayList<GradientNode> nodes = new ArrayList<>();
    public GradientNode selected = null;
    /**
     * Compared by identity in paint; it takes colour priority over selected.
     */
    public GradientNode potential = null;
    
    /**
     * The zoomX pair is the time range spread over the panel width; the zoomY pair is the alpha
     * range spread over the height above the handle strip.
     */
    public float zoomXmin = 0;
    public float zoomXmax = 1;
    public float zoomYmin = 0;
    public float zoomYmax = 1;
    
    /**
     * Height of the bottom strip reserved for time handles; it is excluded from the gradient area
     * and from the alpha mapping.
     */
    public final int handleHeight = 20;
    public final int handleWidth = 5;
    public final int alphaWidth = 9;
    public final int alphaHeight = 9;
    public final int checkerSize = 10;
    
    /**
     * Creates new form GradientPanel
     */
    public GradientPanel() {
        initComponents();
        nodes.add(new GradientNode(Color.RED, 0));
        nodes.add(new GradientNode(Color.BLUE, 1));
        resetView();
    }
    
    public void resetView()
    {
        zoomXmin = 0;
        zoomXmax = 1;
        zoomYmin = 0;
        zoomYmax = 1;
    }
    
    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        Color cprev = g.getColor();
        int w = this.getWidth();
        int h = this.getHeight();
        // Set background
        g.setColor(Color.WHITE);
        g.fillRect(0, h-handleHeight, w, handleHeight);
        
        // Checkerboard
        int ww = w / checkerSize;
        // The loops use <= to cover a partial last row and column; for example, h=305 gives an
        // area of 285, hh=28, and a last row 5 pixels tall.
        int hh = (h-handleHeight)/checkerSize;
        for(int i = 0; i <= ww; ++i)
            for(int j = 0; j <= hh; ++j)
            {
                if((i+j)%2==0)
                    g.setColor(Color.WHITE);
                else
                    g.setColor(Color.LIGHT_GRAY);
                int height = checkerSize;
                if(j==hh)
                    height = h-handleHeight - j*checkerSize;
                g.fillRect(i*checkerSize, j * checkerSize, checkerSize, height);
            }
        
        // Set color
        for(int i = 0; i < w; ++i)
        {
            // Each column is drawn over the checkerboard, so partly transparent colours let the
            // checks show through.
            float t = getTFromX(i);
            Color c = getColor(t);
            g.setColor(c);
            g.drawLine(i, 0, i, h - handleHeight - 1);
        }
        
        // Draw alpha guidelines
        g.setColor(Color.LIGHT_GRAY);
        // The guidelines mark t 0 and 1 and alpha 0 and 1 at the current zoom.
        int xmin = getXFromT(0);
        int xmax = getXFromT(1);
        int ymin = getYFromAlpha(0);
        int ymax = getYFromAlpha(1);
        g.drawLine(xmin, 0, xmin, h - handleHeight);
        g.drawLine(xmax, 0, xmax, h - handleHeight);
        g.drawLine(0, ymin, w, ymin);
        g.drawLine(0, ymax, w, ymax);
        
        g.setColor(Color.BLACK);
        // Draw node handles
        int xprev = -1;
        int yprev = -1;
        for(GradientNode n : nodes)
        {
            int xpos = getXFromT(n.time);
            int ypos = getYFromAlpha(n.color[3]);
            if(xprev != -1)
                g.drawLine(xprev, yprev, xpos, ypos);
            g.drawRect(xpos - alphaWidth/2, ypos - alphaHeight/2, alphaWidth, alphaHeight);
            xprev = xpos;
            yprev = ypos;
        }
        
        // Draw time handles
        for(GradientNode n : nodes)
        {
            int xpos = getXFromT(n.time);
            if(n == potential) // blue for potential selection
                g.setColor(Color.CYAN);
            else if(n == selected) // red for actual selected
                g.setColor(Color.PINK);
            else // gray otherwise
                g.setColor(Color.GRAY);
            g.fillRect(xpos-handleWidth/2, h-handleHeight, handleWidth, handleHeight);
            g.setColor(Color.GRAY);
            g.drawRect(xpos-handleWidth/2, h-handleHeight, handleWidth, handleHeight);
        }
        
        // Draw text at the bottom
        g.setColor(Color.BLACK);
        // Baselines at h put the labels inside the handle strip; the max label is right-aligned by
        // its measured width.
        String minstr = "" + zoomXmin;
        String maxstr = "" + zoomXmax;
        int strw = g.getFontMetrics().stringWidth(maxstr);
        g.drawString(minstr, 0, h);
        g.drawString(maxstr, w - strw, h);
        
        g.setColor(cprev);
    }
    
    public float getTFromX(int x)
    {
        // For example, with width 400, zoom 0..1 and x=100, the result is 0.25.
        return zoomXmin + (zoomXmax-zoomXmin)*((float)x / this.getWidth());
    }
    
    public int getXFromT(float t)
    {
        return (int)((t - zoomXmin)/(zoomXmax - zoomXmin)*this.getWidth());
    }
    
    public float getAlphaFromY(int y)
    {
        // y counts from the top, so it is flipped to put zoomYmax at the top and clamped only at
        // 0; for example, with an area of 280 and y=70, the result is 0.75.
        return Math.max(zoomYmin + (zoomYmax-zoomYmin)*(1 - y/(float)(this.getHeight()-handleHeight)), 0);
    }
    
    public int getYFromAlpha(float a)
    {
        return (int)((1 - (a - zoomYmin)/(zoomYmax - zoomYmin))*(this.getHeight()-handleHeight));
    }
    
    /**
     * Returns the last node whose time is strictly below t, or -1 if the first node is not below
     * t.
     */
    public int getLowerNodeIndex(float t)
    {
        int idx = -1;
        for(int i = 0; i < nodes.size(); ++i)
        {
            GradientNode n = nodes.get(i);
            if(!(n.time < t)) break;
            idx = i;
        }
        return idx;
    }
    
    /**
     * Scans from the end and returns the earliest node of the trailing run with time >= t, or -1
     * if the last node is below t.
     */
    public int getHigherNodeIndex(float t)
    {
        int idx = -1;
        for(int i = nodes.size() - 1; i >= 0; --i)
        {
            GradientNode n = nodes.get(i);
            if(!(n.time >= t)) break;
            idx = i;
        }
        return idx;
    }
    
    public GradientNode getClosestNode(float t)
    {
        // The strict < keeps the earlier node on ties, and an empty list yields null.
        float minTime = Float.MAX_VALUE;
        GradientNode minNode = null;
        for(GradientNode n : nodes)
        {
            float dt = Math.abs(n.time - t);
            if(dt < minTime)
            {
                minTime = dt;
                minNode = n;
            }
        }
        return minNode;
    }
    
    public GradientNode getInterpolatedNode(float t)
    {
        // Before or at the first node, that node itself is returned, and past the last node, the
        // last one is returned. Otherwise the two neighbours are blended; for example, red at 0
        // and blue at 1 with t=0.5 give an even mix.
        if(nodes.size() == 0) return new GradientNode(Color.BLACK, 0);
        int lo = getLowerNodeIndex(t);
        if(lo == -1)
            return nodes.get(0);
        int hi = getHigherNodeIndex(t);
        if(hi == -1)
            return nodes.get(nodes.size()-1);
        
        GradientNode loNode = nodes.get(lo);
        GradientNode hiNode = nodes.get(hi);
        return loNode.timelerp(hiNode, t);
    }
    
    public Color getColor(float t)
    {
        return getInterpolatedNode(t).toColor();
    }
    
    public void add(GradientNode n)
    {
        nodes.add(n);
        // Collections.sort is stable, so nodes with equal times keep their insertion order.
        Collections.sort(nodes);
    }
    
    public void remove(GradientNode n)
    {
        // Only selected is cleared here; potential is left unchanged.
        if(selected == n)
            selected = null;
        nodes.remove(n);
    }
    
    @Override
    public void remove(int i)
    {
        if(selected == nodes.get(i))
            selected = null;
        nodes.remove(i);
    }
    
    public void setTime(GradientNode n, float t)
    {
        // Changing the time can break the ordering, so the list is sorted again.
        n.time = t;
        Collections.sort(nodes);
    }
    
    public void setTime(int i, float t)
    {
        nodes.get(i).time = t;
        Collections.sort(nodes);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // GroupLayout with preferred gaps of 400 by 300 that stretch to Short.MAX_VALUE; the panel
        // has no child components.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }
}
