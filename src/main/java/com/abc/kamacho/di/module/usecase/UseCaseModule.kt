/*
 * Registers every domain use case interface with a Kodein container, so a caller can ask for the
 * interface and receive a working implementation. The module first imports the repository
 * bindings. It then binds each use case in one of two ways: an inline lambda that builds the Impl
 * class from a dependency fetched with instance(), or a prebuilt creator value handed to
 * provider(). Every binding here uses provider, so each retrieval runs its creator again and
 * returns a fresh object; nothing is cached or shared between injection sites. Two interfaces are
 * bound twice under string tags, and callers must name the tag to get either variant.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.di.module.repository.repositoryModule
import com.abc.kamacho.domain.usecase.ad.SaveLastRewardMessageLengthTimeUseCase
import com.abc.kamacho.domain.usecase.ad.SaveLastShownInterstitialAdTimeUseCase
import com.abc.kamacho.domain.usecase.ad.SaveLastShownRewardedAdTimeUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowInterstitialAdUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardMessageLengthUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardMessageLengthUseCaseImpl
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardedAdUseCase
import com.abc.kamacho.domain.usecase.ad.ShouldShowRewardedAdUseCaseImpl
import com.abc.kamacho.domain.usecase.community.AddMyCommunityListUseCase
import com.abc.kamacho.domain.usecase.community.CanCreateCommunityUseCase
import com.abc.kamacho.domain.usecase.community.CreateCommunityUseCase
import com.abc.kamacho.domain.usecase.community.FinishEmptyCommunityTutorialUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityLikeListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityLikeListUseCaseImpl
import com.abc.kamacho.domain.usecase.community.GetCommunityListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityListUseCaseImpl
import com.abc.kamacho.domain.usecase.community.GetCommunityMemberListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityMemberListUseCaseImpl
import com.abc.kamacho.domain.usecase.community.GetCommunityMessageListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityMessageListUseCaseImpl
import com.abc.kamacho.domain.usecase.community.GetCommunityMessageUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunitySearchListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunitySearchListUseCaseImpl
import com.abc.kamacho.domain.usecase.community.GetCommunityTopListUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityUseCase
import com.abc.kamacho.domain.usecase.community.GetCommunityUseCaseImpl
import com.abc.kamacho.domain.usecase.community.GetMyCommunityListUseCase
import com.abc.kamacho.domain.usecase.community.GetMyCommunityListUseCaseImpl
import com.abc.kamacho.domain.usecase.community.GetParentCommunityMessageListUseCase
import com.abc.kamacho.domain.usecase.community.GetParentCommunityMessageListUseCaseImpl
import com.abc.kamacho.domain.usecase.community.JoinCommunityUseCase
import com.abc.kamacho.domain.usecase.community.RemoveAllCommunityListUseCase
import com.abc.kamacho.domain.usecase.community.RemoveCommunityUseCase
import com.abc.kamacho.domain.usecase.community.SaveLastCreateCommunityTimeUseCase
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageParentUseCase
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageParentUseCaseImpl
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageUseCase
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageUseCaseImpl
import com.abc.kamacho.domain.usecase.community.SendLikeCommunityMessageUseCase
import com.abc.kamacho.domain.usecase.community.SendLikeCommunityMessageUseCaseImpl
import com.abc.kamacho.domain.usecase.community.ShouldShowEmptyCommunityTutorialUseCase
import com.abc.kamacho.domain.usecase.greeting.GetGreetingListUseCase
import com.abc.kamacho.domain.usecase.greeting.SendGreetingUseCase
import com.abc.kamacho.domain.usecase.greeting.SendGreetingUseCaseImpl
import com.abc.kamacho.domain.usecase.main.GetLaunchFlowUseCase
import com.abc.kamacho.domain.usecase.message.CanGetCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.message.FinishMessageRulesUseCase
import com.abc.kamacho.domain.usecase.message.FinishMessageRulesUseCaseImpl
import com.abc.kamacho.domain.usecase.message.GetMessageBoxListUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageBoxUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageLengthUseCase
import com.abc.kamacho.domain.usecase.message.GetMessageListUseCase
import com.abc.kamacho.domain.usecase.message.GetOffsetMessageUseCase
import com.abc.kamacho.domain.usecase.message.ReadMessageUseCase
import com.abc.kamacho.domain.usecase.message.RemoveMessageBoxUseCase
import com.abc.kamacho.domain.usecase.message.SendMessageUseCase
import com.abc.kamacho.domain.usecase.message.ShouldShowMessageRulesUseCase
import com.abc.kamacho.domain.usecase.message.ShouldShowMessageRulesUseCaseImpl
import com.abc.kamacho.domain.usecase.mydata.GetAccessTokenUseCase
import com.abc.kamacho.domain.usecase.mydata.GetCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.mydata.GetMyDataUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveAccessTokenUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveCustomGreetingTextUseCase
import com.abc.kamacho.domain.usecase.mydata.SaveIncentiveMessageLength10UseCase
import com.abc.kamacho.domain.usecase.mydata.SaveMyDataUseCase
import com.abc.kamacho.domain.usecase.ngword.AddNgWordUseCase
import com.abc.kamacho.domain.usecase.ngword.GetNgWordListUseCase
import com.abc.kamacho.domain.usecase.ngword.RemoveNgWordUseCase
import com.abc.kamacho.domain.usecase.notice.GetNoticeListUseCase
import com.abc.kamacho.domain.usecase.notice.GetNoticeListUseCaseImpl
import com.abc.kamacho.domain.usecase.profile.AddFavoriteUseCase
import com.abc.kamacho.domain.usecase.profile.AddFavoriteUseCaseImpl
import com.abc.kamacho.domain.usecase.profile.ConvertUserToMessageBoxUseCase
import com.abc.kamacho.domain.usecase.profile.GetCommunityJoinListUseCase
import com.abc.kamacho.domain.usecase.profile.GetFavoriteListUseCase
import com.abc.kamacho.domain.usecase.profile.GetFavoriteListUseCaseImpl
import com.abc.kamacho.domain.usecase.profile.GetProfileUseCase
import com.abc.kamacho.domain.usecase.profile.GetUserListUseCase
import com.abc.kamacho.domain.usecase.profile.ProfileEditUseCase
import com.abc.kamacho.domain.usecase.profile.RemoveFavoriteUseCase
import com.abc.kamacho.domain.usecase.profile.RemoveFavoriteUseCaseImpl
import com.abc.kamacho.domain.usecase.profile.SendBlockUseCase
import com.abc.kamacho.domain.usecase.profile.SendReportUseCase
import com.abc.kamacho.domain.usecase.remoteconfig.GetStringRemoteConfigUseCase
import com.abc.kamacho.domain.usecase.remoteconfig.UpdateRemoteConfigUseCase
import com.abc.kamacho.domain.usecase.session.LoginUseCase
import com.abc.kamacho.domain.usecase.session.SignupUseCase
import com.abc.kamacho.domain.usecase.setting.EnabledPushSettingUseCase
import com.abc.kamacho.domain.usecase.setting.EnabledPushSettingUseCaseImpl
import com.abc.kamacho.domain.usecase.setting.FinishGreetingListTutorialUseCase
import com.abc.kamacho.domain.usecase.setting.FinishGreetingListTutorialUseCaseImpl
import com.abc.kamacho.domain.usecase.setting.GetPushSettingUseCase
import com.abc.kamacho.domain.usecase.setting.GetPushVibrateUseCase
import com.abc.kamacho.domain.usecase.setting.GetPushVibrateUseCaseImpl
import com.abc.kamacho.domain.usecase.setting.GetSettingUseCase
import com.abc.kamacho.domain.usecase.setting.SavePushSettingUseCase
import com.abc.kamacho.domain.usecase.setting.SavePushSettingUseCaseImpl
import com.abc.kamacho.domain.usecase.setting.SavePushVibrateUseCase
import com.abc.kamacho.domain.usecase.setting.SavePushVibrateUseCaseImpl
import com.abc.kamacho.domain.usecase.setting.SaveSettingUseCase
import com.abc.kamacho.domain.usecase.setting.SetDirectMessageUseCase
import com.abc.kamacho.domain.usecase.setting.SetPushFlagUseCase
import com.abc.kamacho.domain.usecase.setting.SetPushTokenUseCase
import com.abc.kamacho.domain.usecase.setting.SetSleepUseCase
import com.abc.kamacho.domain.usecase.setting.SetSleepUseCaseImpl
import com.abc.kamacho.domain.usecase.setting.ShouldShowSleepViewUseCase
import com.abc.kamacho.domain.usecase.setting.ShouldShowSleepViewUseCaseImpl
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider

/**
 * Each call returns a new Module that only describes bindings; nothing is built until a container
 * that imports it is asked for a type. Because repositoryModule() is imported inside, a container
 * that also imports repositoryModule() on its own would register those repository types twice.
 * Kodein rejects that with an overriding error unless overriding is allowed.
 */
fun useCaseModule(): Kodein.Module = Kodein.Module {
    import(repositoryModule())

    // ad
    bind<ShouldShowRewardedAdUseCase>() with provider { ShouldShowRewardedAdUseCaseImpl(instance()) }
    // A creator value passed to provider() must be a function with a Kodein receiver that returns
    // the bound type. Kodein invokes it on every retrieval, just as it would an inline lambda, so
    // any lookups it makes happen at that moment.
    bind<SaveLastShownRewardedAdTimeUseCase>() with provider(SaveLastShownRewardedAdTimeUseCaseBinding)
    // Like the other inline bindings, instance() takes its type from the constructor parameter of
    // ShouldShowRewardMessageLengthUseCaseImpl, so changing that parameter's type changes which
    // binding is looked up. A type with no binding fails only when this use case is first
    // requested, not when the module is built.
    bind<ShouldShowRewardMessageLengthUseCase>() with provider { ShouldShowRewardMessageLengthUseCaseImpl(instance()) }
    bind<SaveLastRewardMessageLengthTimeUseCase>() with provider(SaveLastRewardMessageLengthTimeUseCaseBinding)
    bind<ShouldShowInterstitialAdUseCase>() with provider(ShouldShowInterstitialAdUseCaseBinding)
    bind<SaveLastShownInterstitialAdTimeUseCase>() with provider(SaveLastShownInterstitialAdTimeUseCaseProvider)

    // community
    bind<GetCommunityListUseCase>() with provider { GetCommunityListUseCaseImpl(instance()) }
    bind<GetCommunitySearchListUseCase>() with provider { GetCommunitySearchListUseCaseImpl(instance()) }
    bind<GetCommunityMemberListUseCase>() with provider { GetCommunityMemberListUseCaseImpl(instance()) }
    bind<GetMyCommunityListUseCase>() with provider { GetMyCommunityListUseCaseImpl(instance()) }
    // Callers cannot tell a named-creator binding from an inline-lambda one: both are fetched by
    // the interface type alone, and neither is kept as a singleton.
    bind<AddMyCommunityListUseCase>() with provider(AddMyCommunityListUseCaseBinding)
    bind<RemoveAllCommunityListUseCase>() with provider(RemoveAllCommunityListUseCaseBinding)
    bind<JoinCommunityUseCase>() with provider(JoinCommunityUseCaseBinding)
    bind<RemoveCommunityUseCase>() with provider(RemoveCommunityUseCaseBinding)
    bind<CreateCommunityUseCase>() with provider(CreateCommunityUseCaseBinding)
    bind<CanCreateCommunityUseCase>() with provider(CanCreateCommunityUseCaseBinding)
    // CanCreateCommunityUseCase and SaveLastCreateCommunityTimeUseCase are separate provider
    // objects. Any value one writes and the other reads must therefore live behind the
    // dependencies their creators look up, because fields on the use case instances are never seen
    // by a later retrieval.
    bind<SaveLastCreateCommunityTimeUseCase>() with provider(SaveLastCreateCommunityTimeUseCaseBinding)
    bind<ShouldShowEmptyCommunityTutorialUseCase>() with provider(ShouldShowEmptyCommunityTutorialUseCaseBinding)
    bind<FinishEmptyCommunityTutorialUseCase>() with provider(FinishEmptyCommunityTutorialUseCaseBinding)
    bind<GetCommunityMessageUseCase>() with provider(GetCommunityMessageUseCaseBinding)
    // Each retrieval builds a new GetCommunityMessageListUseCaseImpl with its own instance()
    // lookup. For example, two view models that both inject this interface receive two distinct
    // objects.
    bind<GetCommunityMessageListUseCase>() with provider { GetCommunityMessageListUseCaseImpl(instance()) }
    bind<GetParentCommunityMessageListUseCase>() with provider { GetParentCommunityMessageListUseCaseImpl(instance()) }
    bind<SendCommunityMessageUseCase>() with provider { SendCommunityMessageUseCaseImpl(instance()) }
    bind<SendCommunityMessageParentUseCase>() with provider { SendCommunityMessageParentUseCaseImpl(instance()) }
    // An injected instance stays with the object that received it, so repeated sends from one
    // holder reuse it, while a second holder gets its own new Impl.
    bind<SendLikeCommunityMessageUseCase>() with provider { SendLikeCommunityMessageUseCaseImpl(instance()) }
    bind<GetCommunityLikeListUseCase>() with provider { GetCommunityLikeListUseCaseImpl(instance()) }
    bind<GetCommunityTopListUseCase>() with provider(GetCommunityTopListUseCaseProvider)
    // An interface may be bound only once without a tag in a container. A second untagged bind for
    // GetCommunityUseCase would make Kodein throw while the container is built.
    bind<GetCommunityUseCase>() with provider { GetCommunityUseCaseImpl(instance()) }

    // profile
    bind<GetFavoriteListUseCase>() with provider { GetFavoriteListUseCaseImpl(instance()) }
    bind<AddFavoriteUseCase>() with provider { AddFavoriteUseCaseImpl(instance()) }
    bind<RemoveFavoriteUseCase>() with provider { RemoveFavoriteUseCaseImpl(instance()) }
    bind<GetProfileUseCase>() with provider(GetProfileUseCaseProvider)
    bind<ConvertUserToMessageBoxUseCase>() with provider(ConvertUserToMessageBoxUseCaseProvider)
    bind<SendBlockUseCase>() with provider(SendBlockUseCaseBinding)
    bind<SendReportUseCase>() with provider(SendReportUseCaseBinding)
    // Binding order inside the module does not matter to resolution: a creator may look up any
    // type bound here or in the imported repository module, whether it appears before or after.
    bind<ProfileEditUseCase>() with provider(ProfileEditUseCaseProvider)
    bind<GetUserListUseCase>() with provider(GetUserListUseCaseProvider)
    bind<GetCommunityJoinListUseCase>() with provider(GetCommunityJoinListUseCaseProvider)

    // greeting
    bind<SendGreetingUseCase>() with provider { SendGreetingUseCaseImpl(instance()) }
    bind<GetGreetingListUseCase>() with provider(GetGreetingListUseCaseBinding)

    // main
    bind<GetLaunchFlowUseCase>() with provider(GetLaunchFlowUseCaseBinding)

    // message
    bind<GetMessageBoxListUseCase>("GetMessageBoxListUseCase") with provider(GetMessageBoxListUseCaseBinding)
    // GetMessageBoxListUseCase has no untagged binding, so a plain
    // instance<GetMessageBoxListUseCase>() finds nothing and fails. Callers must pass one of these
    // two tags exactly as written, and renaming a tag string here breaks every caller that still
    // uses the old one.
    bind<GetMessageBoxListUseCase>("GetMessageBoxListFromDbUseCase") with provider(GetMessageBoxListFromDbUseCaseBinding)
    bind<GetMessageBoxUseCase>() with provider(GetMessageBoxUseCaseBinding)
    bind<ReadMessageUseCase>() with provider(ReadMessageUseCaseBinding)
    bind<RemoveMessageBoxUseCase>() with provider(RemoveMessageBoxUseCaseBinding)
    bind<GetMessageListUseCase>() with provider(GetMessageListUseCaseBinding)
    bind<SendMessageUseCase>() with provider(SendMessageUseCaseBinding)
    // Both tags return the same GetOffsetMessageUseCase interface from different creators. Which
    // variant a caller gets depends only on the tag string it passes at retrieval, e.g.
    // instance("GetHistoryOffsetMessageUseCase").
    bind<GetOffsetMessageUseCase>("GetNewOffsetMessageUseCase") with provider(GetNewOffsetMessageUseCaseBinding)
    bind<GetOffsetMessageUseCase>("GetHistoryOffsetMessageUseCase") with provider(GetHistoryOffsetMessageUseCaseBinding)
    // These two Impl classes each get their dependency through a separate instance() call. Whether
    // they see the same underlying object depends on how that dependency is bound, not on this
    // module.
    bind<ShouldShowMessageRulesUseCase>() with provider { ShouldShowMessageRulesUseCaseImpl(instance()) }
    bind<FinishMessageRulesUseCase>() with provider { FinishMessageRulesUseCaseImpl(instance()) }
    bind<GetMessageLengthUseCase>() with provider(GetMessageLengthUseCaseBinding)
    bind<CanGetCustomGreetingTextUseCase>() with provider(CanGetCustomGreetingTextUseCaseBinding)

    // mydata
    bind<GetAccessTokenUseCase>() with provider(GetAccessTokenUseCaseBinding)
    // The get and save bindings here are independent providers. A value saved through one reaches
    // a later get only through whatever their creators look up, since the use case objects
    // themselves are never reused.
    bind<SaveAccessTokenUseCase>() with provider(SaveAccessTokenUseCaseBinding)
    bind<GetMyDataUseCase>() with provider(GetMyDataUseCaseBinding)
    bind<SaveMyDataUseCase>() with provider(SaveMyDataUseCaseBinding)
    bind<GetCustomGreetingTextUseCase>() with provider(GetCustomGreetingTextUseCaseBinding)
    bind<SaveCustomGreetingTextUseCase>() with provider(SaveCustomGreetingTextUseCaseBinding)
    bind<SaveIncentiveMessageLength10UseCase>() with provider(SaveIncentiveMessageLength10UseCaseBinding)

    // session
    bind<LoginUseCase>() with provider(LoginUseCaseBinding)
    // Resolution is lazy, so a caller that injects only LoginUseCase never runs the SignupUseCase
    // creator, and the reverse also holds.
    bind<SignupUseCase>() with provider(SignupUseCaseBinding)

    // setting
    bind<SetPushTokenUseCase>() with provider(SetPushTokenUseCaseBinding)
    bind<GetSettingUseCase>() with provider(GetSettingUseCaseBinding)
    bind<SaveSettingUseCase>() with provider(SaveSettingUseCaseBinding)
    bind<SetDirectMessageUseCase>() with provider(SetDirectMessageUseCaseBinding)
    // Inline Impl bindings and named creators are mixed within this group. Switching a binding
    // from one style to the other leaves callers unchanged as long as the bound interface stays
    // the same.
    bind<SetSleepUseCase>() with provider { SetSleepUseCaseImpl(instance()) }
    bind<GetPushSettingUseCase>() with provider(GetPushSettingUseCaseBinding)
    bind<SavePushSettingUseCase>() with provider { SavePushSettingUseCaseImpl(instance()) }
    bind<GetPushVibrateUseCase>() with provider { GetPushVibrateUseCaseImpl(instance()) }
    bind<SavePushVibrateUseCase>() with provider { SavePushVibrateUseCaseImpl(instance()) }
    // A failure inside a creator surfaces to the caller at retrieval time, because the creator
    // runs only when the interface is requested.
    bind<SetPushFlagUseCase>() with provider(SetPushFlagUseCaseBinding)
    bind<EnabledPushSettingUseCase>() with provider { EnabledPushSettingUseCaseImpl(instance()) }
    bind<FinishGreetingListTutorialUseCase>() with provider { FinishGreetingListTutorialUseCaseImpl(instance()) }
    bind<ShouldShowSleepViewUseCase>() with provider { ShouldShowSleepViewUseCaseImpl(instance()) }

    // ngword
    bind<GetNgWordListUseCase>() with provider(GetNgWordListUseCaseProvider)
    bind<AddNgWordUseCase>() with provider(AddNgWordUseCaseProvider)
    bind<RemoveNgWordUseCase>() with provider(RemoveNgWordUseCaseProvider)

    // notice
    bind<GetNoticeListUseCase>() with provider { GetNoticeListUseCaseImpl(instance()) }

    // remoteconfig
    bind<UpdateRemoteConfigUseCase>() with provider(UpdateRemoteConfigUseCaseProvider)
    // New use cases added after this follow the same rules: one untagged binding per interface, a
    // distinct tag for any second variant, and a fresh object on every retrieval while provider is
    // used.
    bind<GetStringRemoteConfigUseCase>() with provider(GetStringRemoteConfigUseCaseProvider)
}
