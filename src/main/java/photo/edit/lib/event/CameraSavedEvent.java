package photo.edit.lib.event;

/**
 * Posted on EventBus after the camera or the save screen has written a picture.
 */
public class CameraSavedEvent {
}
