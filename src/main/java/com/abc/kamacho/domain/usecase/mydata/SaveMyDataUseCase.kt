package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.usecase.UseCase

/**
 * Stores every field of the given MyDataModel and returns nothing.
 */
interface SaveMyDataUseCase : UseCase<MyDataModel, Unit>
