package ch.tormelia.util;

/**
 * Map of monitor values.
 */
public interface Map
{
};
