// Stand-in for the vendor OS's tracker system service (package com.mitara.tracker, action
// action_get_tracker_service): keeps the entities it is sent, in arrival order, in memory.
package mitara.app.tracker;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class TrackerServiceStandIn extends ITrackerService.Stub {
    private final List<TransportEntity> mReceived = new ArrayList<>();

    @Override
    public synchronized void onTransport(Bundle[] bundles) {
        for (Bundle bundle : bundles) {
            bundle.setClassLoader(TransportEntity.class.getClassLoader());
            TransportEntity entity = bundle.getParcelable(Agent.KEY_ENTITY);
            if (entity != null) {
                mReceived.add(entity);
            }
        }
    }

    public synchronized List<TransportEntity> getReceived() {
        return new ArrayList<>(mReceived);
    }
}
