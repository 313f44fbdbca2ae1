package com.pellario.lib.pahoservice;

/**
 * Logger - allows applications to receive diagnostic messages from
 * Paho
 */
public interface PahoLogger {
    /**
     * @param tag the origin of the message
     * @param message the message
     */
    public void debug(String tag, String message);

    /**
     * @param tag the origin of the message
     * @param message the message
     */
    public void info(String tag, String message);

    /**
     * @param tag the origin of the message
     * @param message the message
     * @param e optional exception if applicable (will be null if not present)
     */
    public void debug(String tag, String message, Exception e);

}
