// Stand-in for Realm's RealmModel (Realm's native library cannot run on the JVM): marks a class
// whose objects the in-memory Realm store keeps.
package io.realm;

public interface RealmModel {
}
