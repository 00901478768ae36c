/*
 * Contract for building a MyDataModel from stored data, taking no input.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.usecase.UseCase

interface GetMyDataUseCase : UseCase<Unit, MyDataModel>
