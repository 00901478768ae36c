/*
 * Registers the use-case layer with the Kodein dependency container: one lazily created singleton
 * per use-case type, each built from dependencies that Kodein resolves by type. The module imports
 * the repository bindings itself, so they arrive together with the use cases whenever a container
 * imports useCaseModule. Nothing is constructed when the module is declared or imported. A use
 * case and its dependency chain are built the first time something retrieves it from the
 * container. Four bindings carry a tag and must be requested with that same tag.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.di.module.repository.repositoryModule
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * The block runs each time the module is imported into a Kodein builder, so repositoryModule() is
 * called again on every import. Because the repository bindings come in through this import, a
 * container that also imports repositoryModule on its own would register the same bindings twice,
 * which Kodein rejects unless overriding is allowed.
 */
val useCaseModule = Kodein.Module {
    import(repositoryModule())

    // singleton { } defers construction until the first retrieval and then hands back that same
    // object for the life of the container. Each instance() call infers its type from the matching
    // constructor parameter. A parameter type with no binding in this module, the imported
    // repository module or the rest of the container fails only at that first retrieval, not when
    // the container is built.
    bind<ClearCacheUseCase>() with singleton { ClearCacheUseCase(instance(), instance()) }
    bind<GetCollectUseCase>() with singleton { GetCollectUseCase(instance(), instance()) }
    bind<GetLoginUseCase>() with singleton { GetLoginUseCase(instance(), instance()) }
    bind<GetLogoutUseCase>() with singleton { GetLogoutUseCase(instance(), instance()) }
    bind<GetApproveFriendUseCase>() with singleton { GetApproveFriendUseCase(instance(), instance()) }
    bind<GetRequestFriendUseCase>() with singleton { GetRequestFriendUseCase(instance(), instance()) }
    // Some use cases take a single dependency. When a constructor signature changes, the
    // instance() list here has to change with it, or the file stops compiling.
    bind<SetAutoCollectionListUseCase>() with singleton { SetAutoCollectionListUseCase(instance()) }
    bind<GetCastMokaAudioUseCase>() with singleton { GetCastMokaAudioUseCase(instance(), instance()) }
    bind<GetCreateTableUseCase>() with singleton { GetCreateTableUseCase(instance()) }
    bind<GetCrruntUserLocationInfoUseCase>() with singleton { GetCrruntUserLocationInfoUseCase(instance(), instance()) }
    bind<GetDefaultSettingUseCase>() with singleton { GetDefaultSettingUseCase(instance(), instance()) }
    bind<GetDeleteUserMetaDataCacheUseCase>() with singleton { GetDeleteUserMetaDataCacheUseCase(instance(), instance()) }
    bind<GetInsertsUserMetaDataCacheUseCase>() with singleton { GetInsertsUserMetaDataCacheUseCase(instance(), instance()) }
    bind<GetMokaMapByMomentsUseCase>() with singleton { GetMokaMapByMomentsUseCase(instance(), instance()) }
    bind<GetMomentsUseCase>() with singleton { GetMomentsUseCase(instance(), instance()) }
    bind<GetMokaUseCase>() with singleton { GetMokaUseCase(instance(), instance()) }
    bind<GetMokaTopApplyMessageUseCase>() with singleton { GetMokaTopApplyMessageUseCase(instance(), instance()) }
    bind<GetPauseCastMokaUseCase>() with singleton { GetPauseCastMokaUseCase(instance()) }
    bind<GetSelectMomentsAppInnerUseCase>() with singleton { GetSelectMomentsAppInnerUseCase(instance(), instance()) }
    bind<GetQueryWhereServiceFreeMomentsUseCase>() with singleton { GetQueryWhereServiceFreeMomentsUseCase(instance(), instance()) }
    bind<GetStopCastMokaUseCase>() with singleton { GetStopCastMokaUseCase(instance()) }
    bind<InsertTrackOptionalModuleUseCase>() with singleton { InsertTrackOptionalModuleUseCase(instance(), instance()) }
    bind<GetMakeMokaInfoForUploadUseCase>() with singleton { GetMakeMokaInfoForUploadUseCase(instance()) }
    bind<SetDeviceInfoUseCase>() with singleton { SetDeviceInfoUseCase(instance(), instance()) }
    bind<GetGalleryPhotosUseCase>() with singleton { GetGalleryPhotosUseCase(instance(), instance()) }
    bind<GetLocalGalleryPhotosUseCase>() with singleton { GetLocalGalleryPhotosUseCase(instance(), instance()) }
    bind<SetSelectedMokaClickBeforeUseCase>() with singleton { SetSelectedMokaClickBeforeUseCase(instance()) }
    bind<GetOpenGraphInfoAsyncUseCase>() with singleton { GetOpenGraphInfoAsyncUseCase(instance()) }
    bind<GetReceiveOpenGraphInfoUseCase>() with singleton { GetReceiveOpenGraphInfoUseCase(instance(), instance()) }
    bind<SetSelectedMomentAppInnerClickBeforeUseCase>() with singleton { SetSelectedMomentAppInnerClickBeforeUseCase(instance()) }
    bind<GetDequeueAndFillUseCase>() with singleton { GetDequeueAndFillUseCase(instance()) }
    bind<GetReadEpubUseCase>() with singleton { GetReadEpubUseCase(instance()) }
    bind<GetSelectServiceFreeBadgeMomentsUseCase>() with singleton { GetSelectServiceFreeBadgeMomentsUseCase(instance(), instance()) }
    bind<GetItemFromOffsetUseCase>() with singleton { GetItemFromOffsetUseCase(instance()) }
    bind<GetFavoriteSearchUseCase>() with singleton { GetFavoriteSearchUseCase(instance(), instance()) }

    // Tagged binding: the key is the type plus the tag string, so an untagged lookup such as
    // instance<GetMessageBoxListUseCase>() finds nothing, and callers must pass tag =
    // "GetMessageBoxListUseCase". Renaming the string here without changing every retrieval site
    // breaks those sites at runtime, not at compile time.
    bind<GetMessageBoxListUseCase>(tag = "GetMessageBoxListUseCase") with singleton { GetMessageBoxListUseCase(instance(), instance()) }
    bind<GetMessageBoxListFromDbUseCase>(tag = "GetMessageBoxListFromDbUseCase") with singleton { GetMessageBoxListFromDbUseCase(instance(), instance()) }
    bind<GetInsertFavoriteHistoryUseCase>() with singleton { GetInsertFavoriteHistoryUseCase(instance(), instance()) }
    bind<GetSelectImportantMomokaUseCase>() with singleton { GetSelectImportantMomokaUseCase(instance(), instance()) }
    bind<GetFilAsynUseCase>() with singleton { GetFilAsynUseCase(instance()) }
    bind<GetExitCastUseCase>() with singleton { GetExitCastUseCase(instance()) }
    bind<GetNewCastingUseCase>() with singleton { GetNewCastingUseCase(instance()) }
    // Like the message box list pair above, the new-offset and history-offset message use cases
    // are keyed by type and tag together. The tag text only has to match what callers pass; here
    // it repeats the class name.
    bind<GetNewOffsetMessageUseCase>(tag = "GetNewOffsetMessageUseCase") with singleton { GetNewOffsetMessageUseCase(instance(), instance()) }
    bind<GetHistoryOffsetMessageUseCase>(tag = "GetHistoryOffsetMessageUseCase") with singleton { GetHistoryOffsetMessageUseCase(instance(), instance()) }
    bind<GetNoticeBoxUseCase>() with singleton { GetNoticeBoxUseCase(instance(), instance()) }
    bind<SetCheckHeaderPositionUseCase>() with singleton { SetCheckHeaderPositionUseCase(instance()) }
    bind<SetUpdateMessageBoxUseCase>() with singleton { SetUpdateMessageBoxUseCase(instance(), instance()) }
    bind<GetReqCallBroadUseCase>() with singleton { GetReqCallBroadUseCase(instance(), instance()) }
    bind<GetUpdateMessageBoxUseCase>() with singleton { GetUpdateMessageBoxUseCase(instance(), instance()) }
    bind<GetAckMessageUseCase>() with singleton { GetAckMessageUseCase(instance()) }
    bind<GetSendMessageUseCase>() with singleton { GetSendMessageUseCase(instance(), instance()) }
    bind<GetSendMomentUseCase>() with singleton { GetSendMomentUseCase(instance(), instance()) }
    bind<GetUserAlarmSettingObserverUseCase>() with singleton { GetUserAlarmSettingObserverUseCase(instance()) }
    bind<GetUserTimeLineUseCase>() with singleton { GetUserTimeLineUseCase(instance()) }
    bind<GetInsertsUserMetaDataUseCase>() with singleton { GetInsertsUserMetaDataUseCase(instance(), instance()) }
    bind<GetMakeCastSessionUseCase>() with singleton { GetMakeCastSessionUseCase(instance()) }
    bind<SetFavoriteMomentStatusUseCase>() with singleton { SetFavoriteMomentStatusUseCase(instance()) }
    bind<GetCastConnectDoneSessionUseCase>() with singleton { GetCastConnectDoneSessionUseCase(instance()) }
    bind<SetExoPlayerAdditionalSettingUseCase>() with singleton { SetExoPlayerAdditionalSettingUseCase(instance(), instance()) }
    bind<GetExitCastWhenStopUseCase>() with singleton { GetExitCastWhenStopUseCase(instance()) }
    bind<SetDefaultRatioAdmobShowMomentUseCase>() with singleton { SetDefaultRatioAdmobShowMomentUseCase(instance(), instance()) }
    bind<SetDefaultRatioAdmobShowSettingUseCase>() with singleton { SetDefaultRatioAdmobShowSettingUseCase(instance(), instance()) }
    // The only binding in the module whose use case takes three dependencies; each of the three
    // instance() calls is resolved from the type of the constructor parameter in the same
    // position.
    bind<GetSelectStoragePresignedUrlUseCase>() with singleton { GetSelectStoragePresignedUrlUseCase(instance(), instance(), instance()) }
    bind<GetSelectSubPathListCountUseCase>() with singleton { GetSelectSubPathListCountUseCase(instance(), instance()) }
    bind<GetDeleteStorageObjectDirectoryUseCase>() with singleton { GetDeleteStorageObjectDirectoryUseCase(instance(), instance()) }
    bind<GetInsertTransferCompleteStorageObjectUseCase>() with singleton { GetInsertTransferCompleteStorageObjectUseCase(instance()) }
    bind<GetInsertTransferFailStorageObjectUseCase>() with singleton { GetInsertTransferFailStorageObjectUseCase(instance()) }
    bind<GetWorkingQueueUseCase>() with singleton { GetWorkingQueueUseCase(instance()) }
    bind<GetStorageObjectListUseCase>() with singleton { GetStorageObjectListUseCase(instance(), instance()) }
    bind<GetStorageObjectListInstantUseCase>() with singleton { GetStorageObjectListInstantUseCase(instance(), instance()) }
    bind<GetSetReceiveStorageNoticeTimeUseCase>() with singleton { GetSetReceiveStorageNoticeTimeUseCase(instance()) }
    bind<GetDequeueWorkingQueueUseCase>() with singleton { GetDequeueWorkingQueueUseCase(instance()) }
    bind<SetStorageObjectOffsetUseCase>() with singleton { SetStorageObjectOffsetUseCase(instance(), instance()) }
    // Because every binding in this module is a singleton, any state a use case keeps in its
    // fields is shared by all classes that retrieve it from the same container.
    bind<GetSelectStorageObjectFlowUseCase>() with singleton { GetSelectStorageObjectFlowUseCase(instance()) }
    bind<GetDeleteStorageObjectUseCase>() with singleton { GetDeleteStorageObjectUseCase(instance(), instance()) }
    bind<GetSelectStorageObjectFlowListUseCase>() with singleton { GetSelectStorageObjectFlowListUseCase(instance()) }
    bind<GetSelectStorageObjectUseCase>() with singleton { GetSelectStorageObjectUseCase(instance(), instance()) }
    bind<GetSetPauseStatusStorageObjectUseCase>() with singleton { GetSetPauseStatusStorageObjectUseCase(instance(), instance()) }
    bind<GetSetReadyStatusStorageObjectUseCase>() with singleton { GetSetReadyStatusStorageObjectUseCase(instance(), instance()) }
    bind<GetSetTransferStatusStorageObjectUseCase>() with singleton { GetSetTransferStatusStorageObjectUseCase(instance(), instance()) }
    bind<GetSelectSubPathStorageObjectListForCountUseCase>() with singleton { GetSelectSubPathStorageObjectListForCountUseCase(instance(), instance()) }
    bind<GetSelectSubPathFailedListForCountUseCase>() with singleton { GetSelectSubPathFailedListForCountUseCase(instance(), instance()) }
    bind<GetSelectSubPathReadyListForCountUseCase>() with singleton { GetSelectSubPathReadyListForCountUseCase(instance(), instance()) }
    bind<GetSelectSubPathIngListForCountUseCase>() with singleton { GetSelectSubPathIngListForCountUseCase(instance(), instance()) }
    bind<GetSelectSubPathCompleteListForCountUseCase>() with singleton { GetSelectSubPathCompleteListForCountUseCase(instance(), instance()) }
    // Adding a new use case means one more bind line here. Binding a type that already has an
    // untagged binding in this container, including one that comes from repositoryModule, is
    // rejected when the container is built unless an override is allowed, so a second binding of
    // the same type needs its own tag, as with the tagged bindings above.
    bind<GetUpdateWaterFallDateOneUseCase>() with singleton { GetUpdateWaterFallDateOneUseCase(instance(), instance()) }
}
