package api.dbo;

import api.exceptions.DefinitionException;
import api.exceptions.PersistenceException;

/**
 * This interface is used to present ClassRelations. Those ClassRelations are of
 * different types presented in {@link RelationTypes}.
 *
 */
public interface ClassRelation {

	/**
	 * Returns the source Classs of this ClassRelation.
	 * 
	 * @return the source Classs of this ClassRelation.
	 */
	public Classs getSource();

	/**
	 * Returns the target Classs of this ClassRelation.
	 * 
	 * @return the target Classs of this ClassRelation.
	 */
	public Classs getTarget();
	
	/**
	 * Returns the associative Classs of this ClassRelation.
	 * 
	 * @return the associative Classs of this ClassRelation.
	 */
	public Classs getAssociativeClass();

	/**
	 * Returns the unique number of this ClassRelation used as an identifier.
	 * 
	 * @return the unique number of this ClassRelation.
	 */
	public int getNumber();

	/**
	 * Returns the multiplicity at the source of this ClassRelation.
	 * 
	 * @return the multiplicity at the source of this ClassRelation.
	 */
	public String getSourceMultiplicity();

	/**
	 * Returns the multiplicity at the target of this ClassRelation.
	 * 
	 * @return the multiplicity at the target of this ClassRelation.
	 */
	public String getTargetMultiplicity();

	/**
	 * Returns the {@link RelationTypes} of this ClassRelation.
	 * 
	 * @return the {@link RelationTypes} of this ClassRelation.
	 */
	public RelationTypes getRelationType();

	/**
	 * Alters the source Classs of this ClassRelation and saves it.
	 * 
	 * @param source
	 *            the new source Classs of this ClassRelation.
	 * @throws DefinitionException
	 *             if the new source is null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the source.
	 */
	public void alterSource(Classs source)
			throws PersistenceException, DefinitionException;

	/**
	 * Alters the target Classs of this ClassRelation and saves it.
	 * 
	 * @param target
	 *            the new target Classs of this ClassRelation.
	 * @throws DefinitionException
	 *             if the new target is null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the target.
	 */
	public void alterTarget(Classs target)
			throws PersistenceException, DefinitionException;

	/**
	 * Alters the AssociativeClass of this ClassRelation.
	 * 
	 * @param associativeClass
	 *            the new AssociativeClass of this ClassRelation.
	 * @throws DefinitionException
	 *             if the source or target or associativeClass is null or
	 *             undefined.
	 */
	public void alterAssociativeClass(Classs associativeClass) throws DefinitionException;

	/**
	 * Alters the source multiplicity of this ClassRelation to the new value.
	 * Saves it afterwards.
	 * 
	 * @param sourceMultiplicity
	 *            the new multiplicity on the source side.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterSourceMultiplicity(String sourceMultiplicity)
			throws PersistenceException;

	/**
	 * Alters the target multiplicity of this ClassRelation to the new value.
	 * Saves it afterwards.
	 * 
	 * @param targetMultiplicity
	 *            the new multiplicity on the target side.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterTargetMultiplicity(String targetMultiplicity)
			throws PersistenceException;

	/**
	 * Alters the relationTypes of this ClassRelation to the new value.
	 * 
	 * @param relationType
	 *            the new {@link RelationTypes}.
	 * @throws DefinitionException
	 *             if the given {@link RelationTypes} is null.
	 * @throws PersistenceException
	 *             if an error occurs while saving the value.
	 */
	public void alterRelationType(RelationTypes relationType)
			throws PersistenceException, DefinitionException;

	/**
	 * Compares this ClassRelation with the given String.
	 * 
	 * @param test
	 *            the String for the comparison.
	 * @return true if the {@link ClassRelation} is equal.
	 */
	public boolean equals(String test);
}
