/*
 * Empty class; AudioListAdapter.getItem declares it as its return type.
 */
package belsatra.audiocompressorandresizer;

public class Placeholder {
}
