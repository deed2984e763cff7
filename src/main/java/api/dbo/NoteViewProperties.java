package api.dbo;

/**
 * This interface is used to present {@link ViewProperties} specific for
 * {@link Note Notes}.
 *
 */
public interface NoteViewProperties extends ViewProperties {

}
