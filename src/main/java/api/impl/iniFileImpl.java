/*
 * Reads and writes the program settings row loaded by the "dicodb.load.all.iniFile" query. Each
 * getter runs that query again and keeps the value from the last row, so with several rows the
 * last one wins, and with none the defaults null, 0 or false are returned. Each setter runs one
 * update, and setAll writes the path, the count and the flag in one statement.
 */
package api.impl;

import api.dbo.IniFile;
import api.dbo.LoadException;
import api.exceptions.AlreadyDefinedException;
import api.exceptions.PersistenceException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class iniFileImpl extends AbstractDBO implements IniFile {

	public iniFileImpl(final DatabaseManager databaseManager) {
		super(databaseManager);
	}

	@Override
	public String getPath() throws LoadException {
		String path = null;
		try {
			final ResultSet columnResult = databaseManager.execute(getSQL("dicodb.load.all.iniFile"));
			while (columnResult.next()) {
				// Each row overwrites the previous value, so only the last row counts.
				path = columnResult.getString("path");
			}
			return path;
		} catch (final SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	@Override
	public int getMaxFk() throws LoadException {
		int anzahl = 0;
		try {
			final ResultSet columnResult = databaseManager.execute(getSQL("dicodb.load.all.iniFile"));
			while (columnResult.next()) {
				// parseInt throws NumberFormatException for null or non-numeric stored text, and
				// that exception is not turned into a LoadException.
				anzahl = Integer.parseInt(columnResult.getString("maxForeignKey"));
			}
			return anzahl;
		} catch (final SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	@Override
	public Boolean usePFK() throws LoadException {
		Boolean pfk = false;
		try {
			final ResultSet columnResult = databaseManager.execute(getSQL("dicodb.load.all.iniFile"));
			while (columnResult.next()) {
				// parseBoolean gives true only for "true" in any letter case; anything else, null
				// included, gives false.
				pfk = Boolean.parseBoolean(columnResult.getString("usePFKInExistingTable"));
			}
			return pfk;
		} catch (final SQLException e) {
			throw new LoadException(e.getMessage(), e);
		}
	}

	@Override
	public void setPath(final String path) throws PersistenceException {
		try {
			// Both write failures become PersistenceException carrying only the message, without
			// the cause.
			executeUpdate(getSQL("dicodb.update.property.inifilepath"), path);
		} catch (final DataTruncationException e) {
			throw new PersistenceException(e.getMessage());
		} catch (final AlreadyDefinedException e) {
			throw new PersistenceException(e.getMessage());
		}
	}

	@Override
	public void setMaxFk(final int anzahl) throws PersistenceException {
		try {
			executeUpdate(getSQL("dicodb.update.property.inifilemaxfk"), anzahl);
		} catch (final DataTruncationException e) {
			throw new PersistenceException(e.getMessage());
		} catch (final AlreadyDefinedException e) {
			throw new PersistenceException(e.getMessage());
		}

	}

	@Override
	public void setUsePFK(final Boolean usePFK) throws PersistenceException {
		try {
			executeUpdate(getSQL("dicodb.update.property.inifileusepfk"), usePFK);
		} catch (final DataTruncationException e) {
			throw new PersistenceException(e.getMessage());
		} catch (final AlreadyDefinedException e) {
			throw new PersistenceException(e.getMessage());
		}

	}

	@Override
	public void setAll(final String path, final int anzahl, final Boolean usePFK) throws PersistenceException {
		try {
			// The parameters go in the order path, count, flag.
			executeUpdate(getSQL("dicodb.update.property.inifile"), path, anzahl, usePFK);
		} catch (final DataTruncationException e) {
			throw new PersistenceException(e.getMessage());
		} catch (final AlreadyDefinedException e) {
			throw new PersistenceException(e.getMessage());
		}

	}

}
