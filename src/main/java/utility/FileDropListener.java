package utility;

import actions.OpenAction;

import api.exceptions.StorageException;
import api.exceptions.UnsupportedFileTypeException;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Opens a file dropped on the window the way Datei > Öffnen does. Of several files the first one
 * is opened.
 */
public class FileDropListener implements DropTargetListener {

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		checkDrag(dtde);
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
		checkDrag(dtde);
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
		checkDrag(dtde);
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
	}

	@Override
	public void drop(DropTargetDropEvent dtde) {
		if (!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			dtde.rejectDrop();
			return;
		}
		dtde.acceptDrop(DnDConstants.ACTION_COPY);
		dtde.dropComplete(openFiles(dtde.getTransferable()));
	}

	/**
	 * Opens the first file of a dropped file list; errors are shown in the error dialog of
	 * {@link OpenAction}.
	 * 
	 * @return true if the file was opened, or kept unopened at the save question
	 */
	public boolean openFiles(Transferable transferable) {
		final OpenAction openAction = new OpenAction();
		try {
			final List<?> files = (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
			openAction.openFile((File) files.get(0));
			return true;
		} catch (UnsupportedFlavorException | IOException | SAXException | StorageException
				| UnsupportedFileTypeException ex) {
			openAction.displayErrorDialog(ex);
			return false;
		}
	}

	/**
	 * Only file lists are accepted, as a copy.
	 */
	private void checkDrag(DropTargetDragEvent dtde) {
		if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			dtde.acceptDrag(DnDConstants.ACTION_COPY);
		} else {
			dtde.rejectDrag();
		}
	}
}
