/*
 * Copies only the token from a SignupCheckEntity into a SignupCheckModel; no other entity field is
 * read.
 */
package com.abc.kamacho.data.entity.mapper.session

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.SignupCheckEntity
import com.abc.kamacho.domain.model.session.SignupCheckModel

class SignupCheckMapper: EntityMapper<SignupCheckEntity, SignupCheckModel> {
    override fun map(source: SignupCheckEntity): SignupCheckModel {
        return SignupCheckModel(token = source.token)
    }
}
