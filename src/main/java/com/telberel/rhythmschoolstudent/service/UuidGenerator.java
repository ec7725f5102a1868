/*
 * Emits one random version-4 UUID string to each subscriber, using the shared instance that
 * AppUniqueIdService passes to Observable.create.
 */
package com.telberel.rhythmschoolstudent.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.UUID;

/**
 * 生成器
 */
final class UuidGenerator<T> implements ObservableOnSubscribe<String> {
    public static final UuidGenerator instance = new UuidGenerator();

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        String uuid = UUID.randomUUID().toString();
        emitter.onNext(uuid);
    }
}
