/*
 * Declares an empty class with no fields or methods.
 */
package com.norravio.rtovehicleinfo.Utility;

public class Constants {
}
