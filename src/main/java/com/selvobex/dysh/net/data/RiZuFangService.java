/*
 * Mutable holder for one option's id, content, value and chosen state.
 */
package com.selvobex.dysh.net.data;

public class RiZuFangService {
    public String id;
    public String content;
    public String value;
    public boolean choose;

}
