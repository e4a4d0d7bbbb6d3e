// The shipment's way points from jsMap.getCoordinates() ("lng&lat,..."), on a plain canvas; the last
// one marked when jsMap.isShowMark() is 1, a tap on it calls the driver.
window.onload = function () {
    var canvas = document.getElementById('map');
    canvas.width = window.innerWidth;
    canvas.height = window.innerHeight;
    var ctx = canvas.getContext('2d');
    var pts = jsMap.getCoordinates().split(',').map(function (p) { return p.split('&').map(parseFloat); });
    var xs = pts.map(function (p) { return p[0]; }), ys = pts.map(function (p) { return p[1]; });
    var minX = Math.min.apply(null, xs), minY = Math.min.apply(null, ys);
    var s = Math.min((canvas.width - 80) / Math.max(Math.max.apply(null, xs) - minX, 1e-6),
                     (canvas.height - 80) / Math.max(Math.max.apply(null, ys) - minY, 1e-6));
    var xy = function (p) { return [40 + (p[0] - minX) * s, canvas.height - 40 - (p[1] - minY) * s]; };
    ctx.strokeStyle = '#1976d2';
    ctx.lineWidth = 4;
    ctx.beginPath();
    pts.forEach(function (p, i) { var q = xy(p); if (i == 0) ctx.moveTo(q[0], q[1]); else ctx.lineTo(q[0], q[1]); });
    ctx.stroke();
    var end = xy(pts[pts.length - 1]);
    if (jsMap.isShowMark() == 1) {
        ctx.fillStyle = '#d32f2f';
        ctx.fillRect(end[0] - 5, end[1] - 5, 10, 10);
        ctx.fillStyle = '#212121';
        ctx.fillText(jsMap.getWindowInfo(), 10, 20);
        canvas.onclick = function (e) {
            if (Math.abs(e.clientX - end[0]) < 20 && Math.abs(e.clientY - end[1]) < 20) {
                jsMap.call();
            }
        };
    }
};
