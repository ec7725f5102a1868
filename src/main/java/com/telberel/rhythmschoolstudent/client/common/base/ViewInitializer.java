/*
 * Two-step setup contract. Initializer.init calls setupView before initData, so initData can rely
 * on views that already exist.
 */
package com.telberel.rhythmschoolstudent.client.common.base;

public interface ViewInitializer {

    void setupView();

    void initData();

    final class Initializer {
        public static void init(ViewInitializer initializer) {
            // setup view
            initializer.setupView();
            // init data
            initializer.initData();
        }
    }
}
