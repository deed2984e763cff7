package api.dbo;

import api.exceptions.PersistenceException;

/**
 * Stored settings: a file path, the maxFk value and the usePFK flag. Reads throw LoadException and
 * writes throw PersistenceException. usePFK is a boxed Boolean, so it may be null. setAll stores
 * all three in one call.
 */
public interface IniFile {
	
	/**
	 * @return Stored iniFilePath
	 */
	public String getPath() throws LoadException;

	/**
	 * @return Stored maxFk value
	 */
	public int getMaxFk() throws LoadException;
	
	/**
	 * @return Stored usePFK property
	 */
	public Boolean usePFK() throws LoadException;

	/**
	 * Sets IniFilePath
	 * @param iniFilePath new Path
	 * @throws PersistenceException If Error occurs in DB
	 */
	public void setPath(String iniFilePath) throws PersistenceException;

	/**
	 * Sets maxFk value
	 * @param maxFk new maxFk Value
	 * @throws PersistenceException If Error occurs in DB
	 */
	public void setMaxFk(int maxFk) throws PersistenceException;
	
	/**
	 * Sets usePFK
	 * @param usePfk new usePFK value
	 * @throws PersistenceException If Error occurs in DB
	 */
	public void setUsePFK(Boolean usePfk) throws PersistenceException;
	
	/**
	 * Sets all values
	 * @param iniFilePath iniFilePath
	 * @param maxFk maxFklength
	 * @param usePFK Boolean to use PFK
	 * @throws PersistenceException If Error occurs in DB
	 */
	public void setAll(String iniFilePath, int maxFk, Boolean usePFK) throws PersistenceException; 
}
