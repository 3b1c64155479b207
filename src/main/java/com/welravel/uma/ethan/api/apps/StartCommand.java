/*
 * Start request pairing an origin with a fresh Args, so startMode is PUSH unless changed after
 * construction.
 */
package com.welravel.uma.ethan.api.apps;

public class StartCommand {

    public String origin;
    public Args args;

    public StartCommand(String origin) {
        this.origin = origin;
        this.args = new Args();
    }

    @Override
    public String toString() {
        return "StartCommand{" +
                "origin='" + origin + '\'' +
                ", args=" + args +
                '}';
    }
}
