package resources;

/**
 * Marks the class path folder that holds the program's data files.
 */
public class Marker {
}
