/*
 * Stores community entries in a Realm database and reads them back, using the two mappers to
 * convert between Realm rows and domain models. Every method opens a Realm from the context, runs
 * its query or transaction on the calling thread and closes it. Only then does it return a Single
 * or Completable that has already finished, so no work waits for a subscriber and any exception is
 * thrown by the call itself.
 */
package com.abc.kamacho.data.datasource.db.community

import android.content.Context
import com.abc.kamacho.data.entity.mapper.community.CommunityListRealmMapper
import com.abc.kamacho.data.entity.mapper.community.CommunityRealmMapper
import com.abc.kamacho.data.entity.realm.CommunityRealm
import com.abc.kamacho.domain.model.community.CommunityListModel
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.extension.realm.getRealm
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Sort
import kotlin.io.use

class CommunityDbImpl(val context: Context) : CommunityDb {

    /**
     * Maps whole Realm result lists to a list model, and maps a list model back to Realm rows via
     * reverse.
     */
    private val communityListRealmMapper = CommunityListRealmMapper()
    private val communityRealmMapper = CommunityRealmMapper()

    override fun getCommunityList(): Single<CommunityListModel> {
        return context.getRealm().use { realm ->
            val communityList = realm.where(CommunityRealm::class.java)
                .findAllSorted(CommunityRealm::time.name, Sort.DESCENDING)
            // Mapping happens inside use because the query results are live Realm objects that can
            // no longer be read once the Realm is closed.
            Single.just(communityListRealmMapper.map(communityList))
        }
    }

    override fun getCommunityList(limit: Int): Single<CommunityListModel> {
        return context.getRealm().use { realm ->
            val communityList = realm.where(CommunityRealm::class.java)
                    .findAllSorted(CommunityRealm::time.name, Sort.DESCENDING)

            val currentList: Single<CommunityListModel>
            // Example: with 12 stored entries and a limit of 5, entries 0 to 4 are mapped; with a
            // limit of 12 or more, the whole list is mapped.
            if (communityList.size > limit) {
                // only the first `limit` entries, the newest, of the sorted list are mapped
                val offsetList = communityList.subList(0, limit)
                currentList = Single.just(communityListRealmMapper.map(offsetList))
            } else {
                currentList = Single.just(communityListRealmMapper.map(communityList))
            }

            currentList
        }
    }

    override fun getCommunityCount(): Single<Int> {
        val count = context.getRealm().use { it.where(CommunityRealm::class.java).count().toInt() }
        return Single.just(count)
    }

    override fun addCommunity(community: CommunityModel): Completable {
        context.getRealm().use {
            it.executeTransaction {
                // copyToRealmOrUpdate replaces any row with the same primary key, so adding an
                // entry that is already stored overwrites it instead of duplicating it.
                it.copyToRealmOrUpdate(communityRealmMapper.reverse(community))
            }
        }
        return Completable.complete()
    }

    override fun addCommunityList(list: CommunityListModel): Completable {
        context.getRealm().use {
            it.executeTransaction {
                it.copyToRealmOrUpdate(communityListRealmMapper.reverse(list))
            }
        }
        return Completable.complete()
    }

    override fun removeCommunity(community: CommunityModel): Completable {
        // The Realm is opened outside use so it stays open for the lookup; each branch below then
        // closes it once.
        val realm = context.getRealm()
        val findItem = realm.where(CommunityRealm::class.java).equalTo(CommunityRealm::no.name, community.no).findFirst()
        findItem?.let {
            realm.use {
                it.executeTransaction {
                    findItem.deleteFromRealm()
                }
            }
        } ?: realm.close()
        return Completable.complete()
    }

    override fun removeAllCommunity(): Completable {
        context.getRealm().use {
            it.executeTransaction {
                // On an empty table this deletes nothing and still completes.
                it.where(CommunityRealm::class.java).findAll().deleteAllFromRealm()
            }
        }
        return Completable.complete()
    }
}
