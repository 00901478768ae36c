package tmp_di

import android.app.Application
import android.content.Context
import android.view.View
import com.abc.kamacho.di.applicationModule
import com.abc.kamacho.di.module.presenter.ban.banQAPresenterModule
import com.abc.kamacho.di.module.presenter.community.*
import com.abc.kamacho.di.module.presenter.image.expandImagePresenterModule
import com.abc.kamacho.di.module.presenter.main.mainTabPresenterModule
import com.abc.kamacho.di.module.presenter.message.messageboxPresenterModule
import com.abc.kamacho.di.module.presenter.message.messagePresenterModule
import com.abc.kamacho.di.module.presenter.mypage.mypagePresenterModule
import com.abc.kamacho.di.module.presenter.ngword.ngWordListPresenterModule
import com.abc.kamacho.di.module.presenter.now.*
import com.abc.kamacho.di.module.presenter.profile.*
import com.abc.kamacho.di.module.presenter.setting.settingPushPresenterModule
import com.abc.kamacho.di.module.presenter.signup.signupPresenterModule
import com.abc.kamacho.di.module.presenter.splash.splashPresenterModule
import com.abc.kamacho.di.module.presenter.web.webViewPresenterModule
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.domain.value.TimeValue
import com.abc.kamacho.presentation.presenter.ban.BanQAPresenter
import com.abc.kamacho.presentation.presenter.community.*
import com.abc.kamacho.presentation.presenter.image.ExpandImagePresenter
import com.abc.kamacho.presentation.presenter.main.MainTabPresenter
import com.abc.kamacho.presentation.presenter.message.MessageBoxPresenter
import com.abc.kamacho.presentation.presenter.message.MessagePresenter
import com.abc.kamacho.presentation.presenter.mypage.*
import com.abc.kamacho.presentation.presenter.ngword.NgWordListPresenter
import com.abc.kamacho.presentation.presenter.notice.NoticePresenter
import com.abc.kamacho.presentation.presenter.now.*
import com.abc.kamacho.presentation.presenter.profile.*
import com.abc.kamacho.presentation.presenter.setting.SettingPushPresenter
import com.abc.kamacho.presentation.presenter.signup.SignupPresenter
import com.abc.kamacho.presentation.presenter.splash.SplashPresenter
import com.abc.kamacho.presentation.presenter.web.WebViewPresenter
import com.abc.kamacho.presentation.view.view.*
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    private inline fun <reified V> v(): V =
            Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, m, _ ->
                when (m.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            } as V

    private fun k(m: Kodein.Module) = Kodein { import(applicationModule(ctx)); import(m) }

    private val failures = mutableListOf<String>()
    private fun check(name: String, block: () -> Any) {
        try { assertNotNull(block()); println("OK   $name") }
        catch (t: Throwable) { failures += "$name: $t"; println("FAIL $name: $t"); t.printStackTrace() }
    }

    @Test
    fun everyPresenterResolves() {
        val mv = View(ctx)
        val community = CommunityModel(1, "n", "", CommunityCategoryValue.Music, 0, TimeValue(0L), TimeValue(0L), false)
        check("Splash") { k(splashPresenterModule(ctx, v(), null)).instance<SplashPresenter>() }
        check("Signup") { k(signupPresenterModule(ctx, v())).instance<SignupPresenter>() }
        check("MainTab") { k(mainTabPresenterModule(ctx, v(), null)).instance<MainTabPresenter>() }
        check("MyPage") { k(mypagePresenterModule(ctx, v(), mv)).instance<MyPagePresenter>() }
        check("GreetingList") { k(greetingPresenterModule(ctx, v(), mv)).instance<GreetingListPresenter>() }
        check("MessageBox") { k(messageboxPresenterModule(ctx, v(), mv)).instance<MessageBoxPresenter>() }
        check("CommunityTop") { k(communityTopPresenterModule(ctx, v(), mv)).instance<CommunityTopPresenter>() }
        check("Notice") { k(noticePresenterModule(ctx, v(), mv)).instance<NoticePresenter>() }
        check("Now") { k(nowPresenterModule(ctx, v(), mv)).instance<NowPresenter>() }
        check("Search") { k(searchPresenterModule(ctx, v(), mv)).instance<SearchPresenter>() }
        check("Message") { k(messagePresenterModule(ctx, v(), 1, null)).instance<MessagePresenter>() }
        check("Profile") { k(profilePresenterModule(ctx, v(), 1)).instance<ProfilePresenter>() }
        check("FavoriteList") { k(favoriteListPresenterModule(ctx, v())).instance<FavoriteListPresenter>() }
        check("NgWordList") { k(ngWordListPresenterModule(ctx, v())).instance<NgWordListPresenter>() }
        check("SettingPush") { k(settingPushPresenterModule(ctx, v())).instance<SettingPushPresenter>() }
        check("EditName") { k(editNamePresenterModule(ctx, v())).instance<EditNamePresenter>() }
        check("EditComment") { k(editCommentPresenterModule(ctx, v())).instance<EditCommentPresenter>() }
        check("EditCustomGreetingText") { k(editCustomGreetingTextPresenterModule(ctx, v())).instance<EditCustomGreetingTextPresenter>() }
        check("CommunityList") { k(communityListPresenterModule(ctx, v(), 0)).instance<CommunityListPresenter>() }
        check("CommunitySearchList") { k(communitySearchListPresenterModule(ctx, v(), "w")).instance<CommunitySearchListPresenter>() }
        check("CommunityCreate") { k(communityCreatePresenterModule(ctx, v())).instance<CommunityCreatePresenter>() }
        check("CommunityMessage") { k(communityMessagePresenterModule(ctx, v(), 1)).instance<CommunityMessagePresenter>() }
        check("CommunityMessageThread") { k(communityMessageThreadPresenterModule(ctx, v(), 1, 1)).instance<CommunityMessageThreadPresenter>() }
        check("CommunityLikeList") { k(communityLikeListPresenterModule(ctx, v(), 1)).instance<CommunityLikeListPresenter>() }
        check("CommunityMember") { k(communityMemberPresenterModule(ctx, v(), community)).instance<CommunityMemberPresenter>() }
        check("CommunityJoinList") { k(communityJoinListPresenterModule(ctx, v(), 1)).instance<CommunityJoinListPresenter>() }
        check("ExpandImage") { k(expandImagePresenterModule(ctx, v(), "u")).instance<ExpandImagePresenter>() }
        check("BanQA") { k(banQAPresenterModule(v())).instance<BanQAPresenter>() }
        check("UserList") { k(userListPresenterModule(ctx, v())).instance<UserListPresenter>() }
        check("WebView") { k(webViewPresenterModule(v(), "t", "u")).instance<WebViewPresenter>() }
        if (failures.isNotEmpty()) throw AssertionError(failures.joinToString("\n"))
    }
}
