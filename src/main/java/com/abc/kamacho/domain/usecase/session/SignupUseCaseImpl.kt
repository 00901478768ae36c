/*
 * Signs a user up in two chained requests: a signup check that yields a token, then the signup
 * call itself, after which the returned access token and profile are saved locally and the model
 * is emitted. Both requests are subscribed on new threads inside one Single.create, so their
 * outcomes reach the caller only through that emitter, and the saves and the final onSuccess run
 * on the thread that delivers the signup result.
 */
package com.abc.kamacho.domain.usecase.session

import com.abc.kamacho.data.entity.param.SignupParam
import com.abc.kamacho.domain.model.session.SignupModel
import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.abc.kamacho.domain.repository.session.SessionRepository
import com.abc.kamacho.util.EncryptionUtils

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SignupUseCaseImpl(
        internal val sessionRepository: SessionRepository,
        internal val myDataRepository: MyDataRepository
) : SignupUseCase {
    override fun execute(input: SignupParam): Single<SignupModel> {
        // Nothing runs until the returned Single is subscribed, and each subscription starts a
        // fresh check.
        return Single.create { emitter ->
            val disposables = CompositeDisposable()
            // Ties both inner subscriptions to the outer Single, so disposing the caller's
            // subscription disposes whichever request is still running.
            emitter.setDisposable(disposables)
            // The check's token is encrypted and written into the caller's SignupParam before
            // signup, so this call changes the input object; an error from either request ends the
            // Single with that error, and in that case nothing is saved.
            disposables.add(sessionRepository.signupCheck()
                    .subscribeOn(Schedulers.newThread())
                    .subscribeBy(
                            onError = { emitter.onError(it) },
                            onSuccess = { model ->
                                input.token = EncryptionUtils().encrypt(model.token)
                                disposables.add(sessionRepository.signup(input)
                                        .subscribeOn(Schedulers.newThread())
                                        .subscribeBy(
                                                onError = { emitter.onError(it) },
                                                onSuccess = { model ->
                                                    myDataRepository.saveAcessToken(model.accessToken)
                                                    myDataRepository.saveUserNo(model.myData.userNo)
                                                    myDataRepository.saveName(model.myData.name)
                                                    myDataRepository.saveIconUrl(model.myData.iconUrl)
                                                    myDataRepository.saveHeaderImageUrl(model.myData.headerImageUrl)
                                                    myDataRepository.saveComment(model.myData.comment)
                                                    myDataRepository.saveAge(model.myData.age.id)
                                                    myDataRepository.saveEntryTime(model.myData.entryTime.time)
                                                    myDataRepository.saveLoginTime(model.myData.loginTime.time)
                                                    myDataRepository.saveIsBanned(model.myData.isBanned)
                                                    emitter.onSuccess(model)
                                                }))
                            }))
        }
    }
}
