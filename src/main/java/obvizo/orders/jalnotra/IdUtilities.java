/*
 * Generates random numeric ids with a fixed digit count, retrying asynchronously until the
 * supplied checker reports an id as usable.
 */
package obvizo.orders.jalnotra;

import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

public interface IdUtilities  {
    Random random = new Random();

    static <ID> CompletionStage<ID> generateRandomUniqueID(
            Integer length,
            Function<Long, ID> idFromLong,
            Function<ID, CompletionStage<Boolean>> idChecker
    ) {
        Long randomLong = generateRandomLong(length);
        // A true result accepts the id, rebuilt from the same long; false draws a fresh number and
        // checks again.
        return idChecker.apply(idFromLong.apply(randomLong)).thenCompose(check -> {
            if (check) {
                return CompletableFuture.completedFuture(idFromLong.apply(randomLong));
            }
            return generateRandomUniqueID(length, idFromLong, idChecker);
        });

    }

    static Long generateRandomLong(Integer length) {
        // For length 3 the remainder lies in -999..999; only 100..999 survive the check below.
        long l = random.nextLong() % (Double.valueOf(Math.pow(10, length)).longValue());
        // retry until the value is positive and has exactly `length` digits
        if (l < Math.pow(10, length - 1)) {
            return generateRandomLong(length);
        }

        return l;
    }
}
