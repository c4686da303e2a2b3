/*
 * Room DAO for remote_keys rows keyed by order_type: lookup returns null when no row matches, and
 * insert replaces a conflicting row.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RemoteKeyDao {
    @Query("SELECT * FROM remote_keys WHERE order_type = :orderType")
    fun getByOrderType(orderType: String): RemoteKey?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRemoteKey(remoteKey: RemoteKey)

    @Query("DELETE FROM remote_keys WHERE order_type = :orderType")
    fun deleteByOrderType(orderType: String)
}
