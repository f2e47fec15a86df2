package me.lanvedor.pueer.heart;

/**
 * Marks the ad classes that take part in leaving the app.
 */
public interface IExitApp {
}
