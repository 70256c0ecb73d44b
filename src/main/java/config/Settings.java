package config;

/**
 * The app's shared settings object, handed out as AppConfig.settings.
 */
public class Settings {
}
