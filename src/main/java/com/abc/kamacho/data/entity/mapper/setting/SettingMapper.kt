/*
 * Maps a SettingEntity to a SettingModel, handing the nested push block to a PushMapper kept for
 * this mapper's life.
 */
package com.abc.kamacho.data.entity.mapper.setting

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.SettingEntity
import com.abc.kamacho.domain.model.setting.SettingModel

class SettingMapper: EntityMapper<SettingEntity, SettingModel> {
    private val pushMapper: PushMapper = PushMapper()
    override fun map(source: SettingEntity): SettingModel {
        // directMessage and sleep follow PushMapper's rule: only 1 becomes true.
        return SettingModel(
            push = pushMapper.map(source.push),
            isDirectMessage = source.directMessage == 1,
            isSleep =  source.sleep == 1
        )
    }
}
