/*
 * Declares a public class with no fields or methods.
 */
package app.rounding;

public class RoundingModeMap {

}
