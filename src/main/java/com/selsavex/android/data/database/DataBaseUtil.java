/*
 * Configures Realm's default database and wraps it in one-call helpers for upserts and equality
 * queries. initDataBase must run before any other method, because every helper calls
 * Realm.getDefaultInstance(), and that call depends on the default configuration set there. Each
 * helper runs its single operation between beginTransaction and commitTransaction. Each returns
 * Realm-managed objects or live results, not detached copies, so callers see later writes and must
 * use the results on the thread that made the call.
 */
package com.selsavex.android.data.database;

import android.content.Context;

import com.selsavex.android.data.database.Migration.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.Date;

public class DataBaseUtil {
    /**
     * Sets the file name and schema version 2, and attaches Migration, which upgrades a file
     * stored at version 0 or 1 to version 2 before it is opened.
     */
    public static void initDataBase(Context context) {
        //context 只是Realm在database中用来设置database内部的local路径
        RealmConfiguration config = new RealmConfiguration.Builder(context)
                .name("Jiagallery.realm")
                .schemaVersion(2)
                .migration(new Migration())
                .build();
        // Every later Realm.getDefaultInstance() call, in this class and elsewhere, uses this
        // configuration.
        Realm.setDefaultConfiguration(config);
    }


    /**
     * Obtains the default instance and closes it once.
     */
    public static void closeDataBase() {
        Realm realm=Realm.getDefaultInstance();
        realm.close();
    }

    public static <E extends RealmObject> E addOrUpdate(E object) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Reassigning object means the caller receives the managed copy rather than the unmanaged
        // argument.
        object = realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
        return object;
    }

    /**
     * Returns every stored object of the class as a live result; it is empty when there are none.
     */
    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> clazz) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(clazz).findAll();
        realm.commitTransaction();
        return result;
    }

    /**
     * The overloads from here on differ only in the type of value passed to equalTo; each returns
     * every row whose named field equals value, or an empty result when none match.
     */
    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> clazz, String fieldName, String value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(clazz).equalTo(fieldName, value).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> clazz, String fieldName, int value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(clazz).equalTo(fieldName, value).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> clazz, String fieldName, long value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(clazz).equalTo(fieldName, value).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> clazz, String fieldName, Date value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(clazz).equalTo(fieldName, value).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> clazz, String fieldName, double value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(clazz).equalTo(fieldName, value).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> clazz, String fieldName, float value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(clazz).equalTo(fieldName, value).findAll();
        realm.commitTransaction();
        return result;
    }

    /**
     * Returns the first matching object, or null when no row matches; HomeDBUtil's getters rely on
     * that null to report a cache miss.
     */
    public static <E extends RealmObject> E queryFirst(Class<E> clazz, String fieldName, float value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        E result = realm.where(clazz).equalTo(fieldName, value).findFirst();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> E queryFirst(Class<E> clazz, String fieldName, String value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        E result = realm.where(clazz).equalTo(fieldName, value).findFirst();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> E queryFirst(Class<E> clazz, String fieldName, int value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        E result = realm.where(clazz).equalTo(fieldName, value).findFirst();
        realm.commitTransaction();
        return result;
    }

}
