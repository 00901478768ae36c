package com.abc.kamacho.data.entity.param

/**
 * ログイン
 */
class LoginParam
