package stub.server;

/**
 * Part of the stand-in for the app's own server: one endpoint. The returned object is written as
 * the JSON body (see {@link Reply}).
 */
public interface Handler {
    Object handle(Request request) throws Exception;
}
