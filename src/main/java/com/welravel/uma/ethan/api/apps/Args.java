/*
 * Start arguments sent with a start command; startMode defaults to PUSH.
 */
package com.welravel.uma.ethan.api.apps;

public class Args {

    public String startMode = "PUSH";

    @Override
    public String toString() {
        return "Args{" +
                "startMode='" + startMode + '\'' +
                '}';
    }
}
