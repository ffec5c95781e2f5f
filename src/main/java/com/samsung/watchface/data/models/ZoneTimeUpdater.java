/*
 * Binds a ModelTime, a reference time, a shared change set and a map of per-zone snapshots into a
 * two-argument callback. Each accept call takes a TimeInfo and a ZoneId and passes them, with the
 * bound values, to ModelTime.updateZoneTime. Every call shares the same set and map.
 */
package com.samsung.watchface.data.models;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

public final class ZoneTimeUpdater implements BiConsumer
{
    public final ZonedDateTime zonedDateTime;
    public final Set changes;
    public final Map timeInfoByZone;
    public final ModelTime modelTime;
    
    public ZoneTimeUpdater(final ModelTime modelTime, final ZonedDateTime zonedDateTime, final Set changes, final HashMap timeInfoByZone) {
        this.modelTime = modelTime;
        this.zonedDateTime = zonedDateTime;
        this.changes = changes;
        this.timeInfoByZone = timeInfoByZone;
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        final ModelTime modelTime = this.modelTime;
        final ZonedDateTime zonedDateTime = this.zonedDateTime;
        final Set changes = this.changes;
        final Map timeInfoByZone = this.timeInfoByZone;
        // The first argument must be a TimeInfo and the second a ZoneId; in any other order, the
        // casts throw ClassCastException.
        final TimeInfo timeInfo = (TimeInfo)o;
        final ZoneId zoneId = (ZoneId)o2;
        ModelTime.updateZoneTime(modelTime, zonedDateTime, changes, timeInfoByZone, timeInfo, zoneId);
    }
}
