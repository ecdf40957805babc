package cn.brirevio.artist;

/**
 * Auto-generated file. Stores project-specific build information.
 */
public final class BuildConfig {

	public final static boolean DEBUG = true;
}
