package lib.flashsupport;

/**
 * One thing shown on a flash stage; the stage that holds it adds and removes it.
 */
public class DisplayObject {
}
