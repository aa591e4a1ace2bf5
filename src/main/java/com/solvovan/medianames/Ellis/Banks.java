package com.solvovan.medianames.Ellis;

/**
 * State shared by the screens: the screen size, the chosen font and the name to draw.
 */
public class Banks {

    public static int displayWidth;
    public static int displayHeight;
    /** How much each letter overlaps the one before, in percent of its width. */
    public static int per;
    /** Height of one row of the drawn name. */
    public static int line;
    public static String folderName;
    public static String name;
    public static String[] names;

}
