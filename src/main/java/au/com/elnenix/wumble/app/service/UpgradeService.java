/*
 * Declares a class with no fields or methods.
 */
package au.com.elnenix.wumble.app.service;

public class UpgradeService {
}
