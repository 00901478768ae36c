package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.ad.SaveLastRewardMessageLengthTimeUseCase
import com.abc.kamacho.domain.usecase.ad.SaveLastShownRewardedAdTimeUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowInterstitialAdUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardMessageLengthUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardedAdUseCase
import com.abc.kamacho.domain.usecase.community.AddMyCommunityListUseCase
import com.abc.kamacho.domain.usecase.community.CanCreateCommunityUseCase
import com.abc.kamacho.domain.usecase.community.CreateCommunityUseCase
import com.abc.kamacho.domain.usecase.community.FinishEmptyCommunityTutorialUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityLikeListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityMemberListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityMessageListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityMessageUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunitySearchListUseCase
import com.abc.kamacho.domain.usecase.community.GetMyCommunityListUseCase
import com.abc.kamacho.domain.usecase.community.GetParentCommunityMessageListUseCase
import com.abc.kamacho.domain.usecase.community.JoinCommunityUseCase
import com.abc.kamacho.domain.usecase.community.RemoveAllCommunityListUseCase
import com.abc.kamacho.domain.usecase.community.RemoveCommunityUseCase
import com.abc.kamacho.domain.usecase.community.SaveLastCreateCommunityTimeUseCase
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageParentUseCase
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageUseCase
import com.abc.kamacho.domain.usecase.community.SendLikeCommunityMessageUseCase
import com.abc.kamacho.domain.usecase.community.ShouldShowEmptyCommunityTutorialUseCase
import com.abc.kamacho.domain.usecase.greeting.GetGreetingListUseCase
import com.abc.kamacho.domain.usecase.greeting.SendGreetingUseCase
import com.abc.kamacho.domain.usecase.main.GetLaunchFlowUseCase
import com.abc.kamacho.domain.usecase.message.CanGetCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageBoxListUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageBoxUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageLengthUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageListUseCase
import com.abc.kamacho.domain.usecase.message.GetOffsetMessageUseCase
import com.abc.kamacho.domain.usecase.message.ReadMessageUseCase
import com.abc.kamacho.domain.usecase.message.RemoveMessageBoxUseCase
import com.abc.kamacho.domain.usecase.message.SendMessageUseCase
import com.abc.kamacho.domain.usecase.mydata.GetAccessTokenUseCase
import com.abc.kamacho.domain.usecase.mydata.GetCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveAccessTokenUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveIncentiveMessageLength10UseCase
import com.abc.kamacho.domain.usecase.mydata.SaveMyDataUseCase
import com.abc.kamacho.domain.usecase.profile.AddFavoriteUseCase
import com.abc.kamacho.domain.usecase.profile.GetFavoriteListUseCase
import com.abc.kamacho.domain.usecase.profile.RemoveFavoriteUseCase
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider

/**
 * Bindings here resolve lazily, so a dependency requested through instance() only has to be bound
 * somewhere in the same Kodein container by the time a use case is retrieved. The order of binds
 * in this module does not matter. A missing dependency fails at retrieval time, not when the
 * module is imported.
 */
fun useCaseModule(): Kodein.Module = Kodein.Module {
    // ad
    bind<ShouldShowRewardedAdUseCase>() with provider { ShouldShowRewardedAdUseCase(instance()) }
    // A provider binding runs its block on every retrieval, so each injection gets a new use case
    // object. Any field set on one of these objects is not seen by another caller.
    bind<SaveLastShownRewardedAdTimeUseCase>() with provider { SaveLastShownRewardedAdTimeUseCase(instance()) }
    bind<ShouldShowRewardMessageLengthUseCase>() with provider { ShouldShowRewardMessageLengthUseCase(instance()) }
    // instance() takes its type from the constructor parameter it fills. If a use case's
    // constructor parameter type changes, a binding for the new type must exist, or retrieval
    // fails.
    bind<SaveLastRewardMessageLengthTimeUseCase>() with provider { SaveLastRewardMessageLengthTimeUseCase(instance()) }
    bind<ShouldShowInterstitialAdUseCase>() with provider { ShouldShowInterstitialAdUseCase(instance()) }

    // community
    bind<GetCommunityListUseCase>() with provider { GetCommunityListUseCase(instance()) }
    // Every use case in this module takes exactly one constructor argument. Adding a parameter
    // needs another instance() call here.
    bind<GetCommunitySearchListUseCase>() with provider { GetCommunitySearchListUseCase(instance()) }
    bind<GetCommunityMemberListUseCase>() with provider { GetCommunityMemberListUseCase(instance()) }
    bind<GetMyCommunityListUseCase>() with provider { GetMyCommunityListUseCase(instance()) }
    bind<AddMyCommunityListUseCase>() with provider { AddMyCommunityListUseCase(instance()) }
    bind<RemoveAllCommunityListUseCase>() with provider { RemoveAllCommunityListUseCase(instance()) }
    bind<JoinCommunityUseCase>() with provider { JoinCommunityUseCase(instance()) }
    bind<RemoveCommunityUseCase>() with provider { RemoveCommunityUseCase(instance()) }
    bind<CreateCommunityUseCase>() with provider { CreateCommunityUseCase(instance()) }
    bind<CanCreateCommunityUseCase>() with provider { CanCreateCommunityUseCase(instance()) }
    bind<SaveLastCreateCommunityTimeUseCase>() with provider { SaveLastCreateCommunityTimeUseCase(instance()) }
    bind<ShouldShowEmptyCommunityTutorialUseCase>() with provider { ShouldShowEmptyCommunityTutorialUseCase(instance()) }
    bind<FinishEmptyCommunityTutorialUseCase>() with provider { FinishEmptyCommunityTutorialUseCase(instance()) }
    bind<GetCommunityMessageUseCase>() with provider { GetCommunityMessageUseCase(instance()) }
    bind<GetCommunityMessageListUseCase>() with provider { GetCommunityMessageListUseCase(instance()) }
    bind<GetParentCommunityMessageListUseCase>() with provider { GetParentCommunityMessageListUseCase(instance()) }
    bind<SendCommunityMessageUseCase>() with provider { SendCommunityMessageUseCase(instance()) }
    bind<SendCommunityMessageParentUseCase>() with provider { SendCommunityMessageParentUseCase(instance()) }
    bind<SendLikeCommunityMessageUseCase>() with provider { SendLikeCommunityMessageUseCase(instance()) }
    bind<GetCommunityLikeListUseCase>() with provider { GetCommunityLikeListUseCase(instance()) }

    // profile
    bind<GetFavoriteListUseCase>() with provider { GetFavoriteListUseCase(instance()) }
    bind<AddFavoriteUseCase>() with provider { AddFavoriteUseCase(instance()) }
    bind<RemoveFavoriteUseCase>() with provider { RemoveFavoriteUseCase(instance()) }

    // greeting
    bind<SendGreetingUseCase>() with provider { SendGreetingUseCase(instance()) }
    bind<GetGreetingListUseCase>() with provider { GetGreetingListUseCase(instance()) }

    // main
    bind<GetLaunchFlowUseCase>() with provider { GetLaunchFlowUseCase(instance()) }

    // message
    bind<GetMessageBoxListUseCase>() with provider { GetMessageBoxListUseCase(instance()) }
    bind<GetMessageBoxListUseCase>() with provider { GetMessageBoxListUseCase(instance()) }
    bind<GetMessageBoxUseCase>() with provider { GetMessageBoxUseCase(instance()) }
    bind<ReadMessageUseCase>() with provider { ReadMessageUseCase(instance()) }
    bind<RemoveMessageBoxUseCase>() with provider { RemoveMessageBoxUseCase(instance()) }
    bind<GetMessageListUseCase>() with provider { GetMessageListUseCase(instance()) }
    bind<SendMessageUseCase>() with provider { SendMessageUseCase(instance()) }
    bind<GetOffsetMessageUseCase>() with provider { GetOffsetMessageUseCase(instance()) }
    bind<GetOffsetMessageUseCase>() with provider { GetOffsetMessageUseCase(instance()) }
    bind<GetMessageLengthUseCase>() with provider { GetMessageLengthUseCase(instance()) }
    bind<CanGetCustomGreetingTextUseCase>() with provider { CanGetCustomGreetingTextUseCase(instance()) }

    // mydata
    bind<GetAccessTokenUseCase>() with provider { GetAccessTokenUseCase(instance()) }
    // The use case is rebuilt on each retrieval, so a token saved through one instance is only
    // readable through another if the object returned by instance() shares its storage. The
    // binding of that dependency decides this, not this module.
    bind<SaveAccessTokenUseCase>() with provider { SaveAccessTokenUseCase(instance()) }
    bind<GetMyDataUseCase>() with provider { GetMyDataUseCase(instance()) }
    bind<SaveMyDataUseCase>() with provider { SaveMyDataUseCase(instance()) }
    bind<GetCustomGreetingTextUseCase>() with provider { GetCustomGreetingTextUseCase(instance()) }
    bind<SaveCustomGreetingTextUseCase>() with provider { SaveCustomGreetingTextUseCase(instance()) }
    // Like every entry here, this depends only on the constructor argument resolved by instance().
    // Nothing from this module is passed in.
    bind<SaveIncentiveMessageLength10UseCase>() with provider { SaveIncentiveMessageLength10UseCase(instance()) }
}
