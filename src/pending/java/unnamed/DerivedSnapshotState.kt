/*
 * Caches the result of a calculation over other state objects and recomputes it only when a
 * dependency it read directly has changed. getValue, getCurrentRecord and readableRecordFor pass
 * the record found for a snapshot into resolveRecord. resolveRecord reuses that record when
 * ResultRecord.isValid holds, or else reruns the calculation while recording each state object
 * read and its nesting distance. A record stores those dependencies, a hash over its distance-1
 * dependencies, and the snapshot id and write count it was last checked against. Registered
 * DerivedStateObserver instances get start and done around each calculation and each dependency
 * walk.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.snapshots.OooOO0O
import androidx.compose.runtime.snapshots.OooOOOO
import androidx.compose.runtime.snapshots.Oooo0

internal class DerivedSnapshotState<T>(
    private val calculation: () -> T,
    private val policy: ConflictResolver<T>?
) : ReadFlagsState(), DerivedState<T> {
    /**
     * Head of this object's record chain; prependStateRecord replaces it, getFirstStateRecord
     * returns it, and every lookup starts from it.
     */
    private var current: ResultRecord<T> = ResultRecord()

    /**
     * Decides in resolveRecord whether a fresh result equals the previous one; when null, every
     * recalculation stores a new record.
     */
    override fun getPolicy(): ConflictResolver<T>? {
        return this.policy
    }

    override fun prependStateRecord(value: Oooo0) {
        this.current = (value as ResultRecord<T>)
    }

    override fun getFirstStateRecord(): Oooo0 {
        return this.current
    }

    override fun getCurrentRecord(): DerivedState.Record<T> {
        val snapshot = OooOO0O.OooO0o0.OooO0OO()
        return this.resolveRecord(
            OooOOOO.Oooo00O(
                this.current,
                snapshot
            ), snapshot, false, this.calculation
        )
    }

    /**
     * Lets computeHash of another derived state get this state's record for the given snapshot,
     * recalculating it when stale.
     */
    fun readableRecordFor(snapshot: OooOO0O): Oooo0 {
        return this.resolveRecord(
            OooOOOO.Oooo00O(
                this.current,
                snapshot
            ), snapshot, false, this.calculation
        )
    }

    /**
     * Reports this object to the current snapshot's read observer, then resolves with forced
     * dependency reads so a caching reader also sees every dependency even when the stored result
     * is reused.
     */
    override fun getValue(): T {
        val observer = OooOO0O.OooO0o0.OooO0OO().OooO0oo()
        observer?.invoke(this)
        val snapshot = OooOO0O.OooO0o0.OooO0OO()
        return this.resolveRecord(
            OooOOOO.Oooo00O(
                this.current,
                snapshot
            ), snapshot, true, this.calculation
        ).result as T
    }

    override fun toString(): String {
        OooOOOO.Oooo000(this.current)
        return "DerivedState(value=" + this.currentValueString() + ")@" + this.hashCode()
    }

    /**
     * Shows the result only while it is valid for the current snapshot; isValid may restamp the
     * record's snapshot id and write count as a side effect.
     */
    private fun currentValueString(): String {
        val record = OooOOOO.Oooo000(this.current)
        return if (record.isValid(this, OooOO0O.OooO0o0.OooO0OO())) {
            record.result.toString()
        } else {
            "<Not calculated>"
        }
    }

    /**
     * Returns readable unchanged when still valid, or else a record with a freshly computed
     * result, dependency map and hash. The level held by CalculationLevels.levelRef() tracks
     * nesting depth; it is created at 0 when absent and set back to its starting value after each
     * walk.
     */
    private fun resolveRecord(
        readable: ResultRecord<T>,
        snapshot: OooOO0O,
        forceDependencyReads: Boolean,
        calculation: () -> T
    ): ResultRecord<T> {
        var record = readable
        if (readable.isValid(this, snapshot)) {
            // Replays each stored dependency to the snapshot's read observer so an outer tracker
            // records them as if the calculation had run.
            if (forceDependencyReads) {
                val observers: ArrayVector<DerivedStateObserver> = SnapshotStateKt.getDerivedStateObservers()
                val size = observers.size
                if (size > 0) {
                    val content = observers.content
                    var i = 0
                    do {
                        (content[i] as DerivedStateObserver).start(this)
                    } while (++i < size)
                }
                try {
                    val dependencies: KeyIntMap<StateObject> = readable.dependencies
                    var levelRef = CalculationLevels.levelRef().get() as IntRef?
                    if (levelRef == null) {
                        levelRef = IntRef(0)
                        CalculationLevels.levelRef().set(levelRef)
                    }
                    val level = levelRef.element
                    val keys = dependencies.keys
                    val values = dependencies.values
                    val metadata = dependencies.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // each metadata word covers eight slots; a slot is in use when its byte is below 0x80
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // Words before lastIndex cover 8 slots and the last covers 7: with
                                // lastIndex 2, i = 1 gives (1 - 2).inv() = 0, so count 8, while i
                                // = 2 gives 0.inv() = -1, whose top bit makes count 7 and ends the
                                // loop.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        // Slot index is word index times 8 plus byte position,
                                        // e.g. i = 1, j = 3 gives 11.
                                        val index = (i shl 3) + j
                                        val stateObject = keys[index] as StateObject
                                        val distance = values[index]
                                        // Reports the dependency at its stored distance below the
                                        // current level; a reader that subtracts its own base, as
                                        // readObserver below does, thus sees d + 1 for a stored
                                        // distance d.
                                        levelRef.element = level + distance
                                        val observer2 = snapshot.OooO0oo()
                                        observer2?.invoke(stateObject)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    // Restores the level so later reads in the enclosing calculation are not
                    // counted deeper.
                    levelRef.element = level
                } finally {
                    val size2 = observers.size
                    if (size2 > 0) {
                        val content = observers.content
                        var i2 = 0
                        do {
                            (content[i2] as DerivedStateObserver).done(this)
                        } while (++i2 < size2)
                    }
                }
            }
            return readable
        }

        // Rebuilt on each recalculation, so dependencies no longer read are dropped.
        val newDependencies = IntValueHashMap<StateObject>()
        var levelRef = CalculationLevels.levelRef().get() as IntRef?
        if (levelRef == null) {
            levelRef = IntRef(0)
            CalculationLevels.levelRef().set(levelRef)
        }
        val calculationLevelRef: IntRef = levelRef
        val level = calculationLevelRef.element
        val observers = SnapshotStateKt.getDerivedStateObservers()
        val size3 = observers.size

        if (size3 > 0) {
            val content3 = observers.content
            var i3 = 0
            do {
                (content3[i3] as DerivedStateObserver).start(this)
            } while (++i3 < size3)
        }

        val obj: Any?
        try {
            // Raising the level by one makes reads done directly by this calculation distance 1.
            calculationLevelRef.element = level + 1
            // Keeps the smallest distance seen per state object, e.g. one reported at 3 and later
            // at 1 is stored as 1. Reading this object itself throws, stopping a calculation that
            // depends on its own value.
            val readObserver: (Any) -> Unit = { read: Any ->
                if (read === this) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (read is StateObject) {
                    val readLevel = calculationLevelRef.element
                    newDependencies.set(
                        read,
                        Math.min(readLevel - level, newDependencies.getOrDefault(read, Int.MAX_VALUE))
                    )
                }
            }
            // Passes readObserver and calculation to OooOO0O.OooO0o0.OooO0oo and keeps what it
            // returns as the new value.
            obj = OooOO0O.OooO0o0.OooO0oo(readObserver, null, calculation)
            calculationLevelRef.element = level
        } finally {
            val size4 = observers.size
            if (size4 > 0) {
                val content4 = observers.content
                var i4 = 0
                do {
                    (content4[i4] as DerivedStateObserver).done(this)
                } while (++i4 < size4)
            }
        }

        val snapshotCompanion: OooOO0O.OooO00o
        // If the policy judges the new value the same as the previous one, the old record and old
        // result object are kept with refreshed dependencies and hash; otherwise a record from
        // OooOOOO.Oooo0oo gets the new result. A previous result of Unset always takes the second
        // path.
        synchronized(OooOOOO.Oooo0()) {
            snapshotCompanion = OooOO0O.OooO0o0
            val currentSnapshot = snapshotCompanion.OooO0OO()
            val resolver = getPolicy()
            if (readable.result !== ResultRecord.Unset && resolver != null && resolver.isSame(
                    obj as T,
                    readable.result as T
                )
            ) {
                readable.dependencies = newDependencies
                readable.resultHash = readable.computeHash(this, currentSnapshot)
            } else {
                record = OooOOOO.Oooo0oo(this.current, this, currentSnapshot)
                record.dependencies = newDependencies
                record.resultHash = record.computeHash(this, currentSnapshot)
                record.result = obj
            }
        }

        // Only the outermost calculation, with the level back at 0, stamps the record with the
        // current snapshot id and write count; nested ones skip this, so a later isValid with a
        // differing stamp checks the hash.
        val nestedLevel = CalculationLevels.levelRef().get() as IntRef?
        if (nestedLevel != null && nestedLevel.element == 0) {
            snapshotCompanion.OooO0oO()
            synchronized(OooOOOO.Oooo0()) {
                val currentSnapshot = snapshotCompanion.OooO0OO()
                record.snapshotId = currentSnapshot.OooO0o()
                record.writeCount = currentSnapshot.OooOO0()
            }
        }

        return record
    }

    /**
     * One version of the cached value: result, dependencies with distances, resultHash over direct
     * dependencies, and the snapshot id and write count at which it was last found valid.
     */
    @StabilityInferred(parameters = 0)
    internal class ResultRecord<T> : Oooo0(), DerivedState.Record<T> {
        var snapshotId: Int = 0
        var writeCount: Int = 0
        var resultHash: Int = 0
        override var dependencies: KeyIntMap<StateObject> = IntMapKt.emptyKeyIntMap()
        var result: Any? = Unset

        override val value: T
            get() = result as T

        /**
         * Copies dependencies, result and hash but leaves snapshotId and writeCount untouched.
         */
        override fun OooO0OO(value: Oooo0) {
            val record = value as ResultRecord<T>
            this.dependencies = record.dependencies
            this.result = record.result
            this.resultHash = record.resultHash
        }

        override fun OooO0Oo(): Oooo0 {
            return ResultRecord<T>()
        }

        /**
         * Valid unless the result is Unset, or the stamp differs and the recomputed hash no longer
         * matches. E.g. stamped 5/2 and checked at 5/3, the hash is recomputed; if equal, the
         * record is restamped to 5/3 so the next check there skips hashing.
         */
        fun isValid(derivedState: DerivedState<*>, snapshot: OooOO0O): Boolean {
            var complete: Boolean
            val changed: Boolean
            synchronized(OooOOOO.Oooo0()) {
                complete = true
                changed = !(this.snapshotId == snapshot.OooO0o() && this.writeCount == snapshot.OooOO0())
            }

            if (this.result === Unset || changed && this.resultHash != computeHash(derivedState, snapshot)) {
                complete = false
            }
            if (complete && changed) {
                synchronized(OooOOOO.Oooo0()) {
                    this.snapshotId = snapshot.OooO0o()
                    this.writeCount = snapshot.OooOO0()
                }
            }
            return complete
        }

        /**
         * Starts at 7 and mixes in, only for distance-1 dependencies, the identity hash of the
         * readable record and its OooO0o() value; deeper dependencies count through a nested
         * derived state's own record, and an empty map gives 7.
         */
        fun computeHash(derivedState: DerivedState<*>, snapshot: OooOO0O): Int {
            val dependencyMap: KeyIntMap<StateObject>
            var hash = 7
            synchronized(OooOOOO.Oooo0()) {
                dependencyMap = this.dependencies
            }
            if (dependencyMap.isNotEmpty()) {
                val observers = SnapshotStateKt.getDerivedStateObservers()
                val size = observers.size
                if (size > 0) {
                    val content = observers.content
                    var i2 = 0
                    do {
                        (content[i2] as DerivedStateObserver).start(derivedState)
                    } while (++i2 < size)
                }
                try {
                    val keys = dependencyMap.keys
                    val values = dependencyMap.values
                    val metadata = dependencyMap.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // each metadata word covers eight slots; a slot is in use when its byte is below 0x80
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val index = (i shl 3) + j
                                        val stateObject = keys[index] as StateObject
                                        val distance = values[index]
                                        if (distance == 1) {
                                            // A nested derived state resolves its own record,
                                            // possibly recalculating, so changes below it show up
                                            // as a different record.
                                            val stateRecord: Oooo0 = if (stateObject is DerivedSnapshotState<*>) {
                                                stateObject.readableRecordFor(snapshot)
                                            } else {
                                                OooOOOO.Oooo00O(stateObject.getFirstStateRecord(), snapshot)
                                            }
                                            hash = (hash * 31 + ObjectIdentity.identityHashCode(stateRecord)) * 31 + stateRecord.OooO0o()
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } finally {
                    val size2 = observers.size
                    if (size2 > 0) {
                        val content2 = observers.content
                        var i2 = 0
                        do {
                            (content2[i2] as DerivedStateObserver).done(derivedState)
                        } while (++i2 < size2)
                    }
                }
            }
            return hash
        }

        companion object {
            /**
             * Sentinel for no result yet, distinct from null, so a calculation returning null
             * still counts as computed.
             */
            val Unset: Any = Any()
        }
    }
}
