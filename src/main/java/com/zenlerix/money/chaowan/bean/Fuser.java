/*
 * Declares an empty class that carries no fields, methods or behavior.
 */
package com.zenlerix.money.chaowan.bean;

public class Fuser {
}
