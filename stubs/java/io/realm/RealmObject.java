/*
 * Stand-in for Realm (its served AAR needs native code that cannot load here): the base class
 * of the models that Realm keeps.
 */
package io.realm;

public abstract class RealmObject {
}
