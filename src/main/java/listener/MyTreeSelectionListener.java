package listener;

import dialog.OptionDialog;

import java.awt.CardLayout;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TreeSelectionListener um die aktuelle ausgewählte Kategorie im Optionsdialog anzuzeigen.
 *
 */
public class MyTreeSelectionListener implements TreeSelectionListener
{
    /** Der Baum auf der linken Seite, der die verschiedenen Optionen enthält.*/
    private JTree optionTree;
    /** Der Optionsdialog.*/
    private OptionDialog optionDialog;

    /**
     * Konstruktor
     * @param optionTree ein Baum mit den ausklappbaren Optionen
     * @param optionDialog Der OptionDialog des Systems.
     */
    public MyTreeSelectionListener(final JTree optionTree, final OptionDialog optionDialog)
    {
        this.optionTree = optionTree;
        this.optionDialog = optionDialog;
    }

    /**
     * With the selection cleared, the last selected component is null and the current page stays shown.
     */
    @Override
    public void valueChanged(final TreeSelectionEvent e)
    {
        final DefaultMutableTreeNode node = (DefaultMutableTreeNode) optionTree.getLastSelectedPathComponent();
        if(node == null)
        {
            return;
        }
        final Object nodeInfo = node.getUserObject();

        // Only leaves switch pages; selecting a category node leaves the current page shown.
        if(node.isLeaf())
        {
            // The node texts map to card names that must match those used when the center panel
            // was built; the panel must use a CardLayout.
            if(nodeInfo.equals("Allgemein"))
            {
                final CardLayout cl = (CardLayout) optionDialog.getCenterPanel().getLayout();
                cl.show(optionDialog.getCenterPanel(), "GENERAL");
            }
            else if(nodeInfo.equals("Konvertierung"))
            {
                final CardLayout cl = (CardLayout) optionDialog.getCenterPanel().getLayout();
                cl.show(optionDialog.getCenterPanel(), "CONVERSION");
            }
        }
    }
}
