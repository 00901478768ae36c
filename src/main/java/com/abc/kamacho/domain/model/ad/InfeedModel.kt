/*
 * Computes (size + 6) / 10 with integer division: 3 gives 0, 4 gives 1, 14 gives 2.
 */
package com.abc.kamacho.domain.model.ad

class InfeedModel
{
    fun getCount(size: Int): Int
    {
        return (size + 6) / 10
    }
}
