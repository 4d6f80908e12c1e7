/*
 * Builds a gradient panel on the Swing event thread, adds a translucent green stop at 0.5 and
 * marks two stops as selected and potential before showing it in a window.
 */
import java.awt.Color;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GradientPanelExample
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> {
            GradientPanel panel = new GradientPanel();
            // A translucent stop in the middle lets the checkerboard show through.
            panel.add(new GradientNode(new Color(0, 255, 0, 80), 0.5f));
            // Stops are kept in time order, so the new stop at 0.5 is index 1 and the default end
            // stop is index 2.
            panel.selected = panel.nodes.get(1);
            panel.potential = panel.nodes.get(2);
            
            JFrame frame = new JFrame("GradientPanel example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
