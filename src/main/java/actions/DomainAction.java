/*
 * Creates a new domain in the object manager at the next domain position, with the configured
 * header and background colours converted to hex strings, then repaints. If creation fails with an
 * AlreadyDefinedException, DefinitionException or PersistenceException, it tries once more under a
 * longer name; a second failure is only printed.
 */
package actions;

import api.exceptions.AlreadyDefinedException;
import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import miscellaneous.ProgramConstants;

import utility.Controller;
import utility.IconLoader;
import utility.ObjectColors;
import utility.UndoRedoManager;

public class DomainAction extends AbstractAction
{
	private static final long	serialVersionUID	= 6066182543219704060L;

	private UndoRedoManager		undoRedoManager;

	/**
	 * Without a title, the action has no name and shows only its icon.
	 */
	public DomainAction(UndoRedoManager undoRedoManager)
	{
		this.undoRedoManager = undoRedoManager;

		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/domain.png"));
	}

	public DomainAction(String titel, UndoRedoManager undoRedoManager)
	{
		super(titel);
		this.undoRedoManager = undoRedoManager;
		putValue(SMALL_ICON, IconLoader.createImageIcon("/img/domain.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			ProgramConstants.getOBJECTMANAGER().createDomain(ProgramConstants.getNextDomainName(), ProgramConstants.getNextDomainPosition().getX().intValue(),
					ProgramConstants.getNextDomainPosition().getY().intValue(),
					ProgramConstants.toHex(ObjectColors.getDomainHeaderColor()),
					ProgramConstants.toHex(ObjectColors.getDomainBackgroundColor()));

			Controller.repaint();
		}
		catch (AlreadyDefinedException | DefinitionException | PersistenceException e1)
		{
			try
			{
				// The retry name joins two calls to getNextDomainName and one to getNextCounter.
				// If these return "D", "D" and 2, the name is "DD2".
				ProgramConstants.getOBJECTMANAGER().createDomain(
						ProgramConstants.getNextDomainName() + ProgramConstants.getNextDomainName() + ProgramConstants.getNextCounter(),
						ProgramConstants.getNextDomainPosition().getX().intValue(), ProgramConstants.getNextDomainPosition().getY().intValue(),
						ProgramConstants.toHex(ObjectColors.getDomainHeaderColor()), ProgramConstants.toHex(ObjectColors.getDomainBackgroundColor()));
			}
			catch (AlreadyDefinedException | PersistenceException | DefinitionException e2)
			{
				e2.printStackTrace();
			}

			Controller.repaint();
		}
	}
}
