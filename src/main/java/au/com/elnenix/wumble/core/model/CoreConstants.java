/*
 * Empty class: it declares no fields, constants or methods.
 */
package au.com.elnenix.wumble.core.model;

public class CoreConstants {
}
