/*
 * Bound by the widget list; each request yields a new MyRemoteViewsFactory made from the
 * application context and the request intent.
 */
package com.sm.applock.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class MyRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {


        return new MyRemoteViewsFactory(getApplicationContext(), intent);
    }


}
